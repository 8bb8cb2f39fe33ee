/*
 * Turns a list of bitmaps into ViewPager pages. instantiateItem inflates one item layout per
 * position, shows that position's bitmap with rounded corners, and forwards taps to the
 * ItemClickListener with the position and the page view. The page view itself is the key returned
 * to the pager, which is why isViewFromObject compares by equality and destroyItem removes that
 * object directly. getCount follows the list size, so the list must hold a Bitmap at every index
 * the pager asks for.
 */
package com.norlanex.smartret.ui.home.vodaDashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.norlanex.smartret.R;

import java.util.List;

import org.apache.log4j.Logger;

public class VodaDashboardPagerAdapter extends PagerAdapter {

    /**
     * Raw list; each element is cast to Bitmap only when its page is built, so an element of any
     * other type throws at that point.
     */
    private List items;
    private Context context;
    private VodaDashboardPagerAdapter.ItemClickListener listener;
    private LayoutInflater inflater;
    private Logger logger= Logger.getLogger(getClass().getSimpleName());
    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    public VodaDashboardPagerAdapter(Context context, List items, VodaDashboardPagerAdapter.ItemClickListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        final View itemView = inflater.inflate(com.norlanex.smartret.R.layout.item_rechargepacks_voda, container, false);
        // The view with this id must be a ShapeableImageView, or the cast throws.
        final AppCompatImageView imageView = (ShapeableImageView) itemView.findViewById(com.norlanex.smartret.R.id.iv_dashboard_icons);
        if (items != null&&items.size()>0) {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), (Bitmap) items.get(position));
            // RoundedBitmapDrawable takes this radius in pixels.
            roundedBitmapDrawable.setCornerRadius(20);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
        else {
            logger.info("Problem while setting views for image view");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, itemView);
            }
        });
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores whatever it receives.
        return null;
    }

}
