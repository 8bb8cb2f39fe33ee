/*
 * Inflates the dse_distribution_kpi layout into this LinearLayout and keeps references to its
 * widgets. There are four rows, and each has three TextViews, a HorizontalBar and an arrow
 * ImageView. Every constructor runs the same binding, and no data is put into the widgets here.
 */
package com.norlanex.common.view.ui.customized;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.common.view.R;

public class DseDistributionGraphView extends LinearLayout {

    private Context context;
    private HorizontalBar tolBar, droBar, uaoBar, faoBar;
    private TextView mtdTolText, lmTolText, lmtdTolText;
    private TextView mtdDroText, lmDroText, lmtdDroText;
    private TextView mtdUaoText, lmUaoText, lmtdUaoText;
    private TextView mtdFaoText, lmFaoText, lmtdFaoText;
    private ImageView arrowTol,arrowDro,arrowUao,arrowFao;

    public DseDistributionGraphView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    /**
     * Children are removed first so the layout appears only once even if binding runs again.
     * Inflating with attachToRoot true adds the inflated views as children of this view, and
     * findViewById then searches them.
     */
    private void bindViews() {
        removeAllViews();
        LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lf.inflate(R.layout.dse_distribution_kpi, this, true);

        // Each cast assumes the layout declares that id with a matching widget type. A mismatch
        // throws ClassCastException, and a missing id leaves the field null.
        mtdTolText = (TextView) findViewById(R.id.mtd_tol);
        lmTolText = (TextView) findViewById(R.id.lm_tol);
        lmtdTolText = (TextView) findViewById(R.id.lmtd_tol);
        tolBar = (HorizontalBar) findViewById(R.id.tol_bar);
        arrowTol = (ImageView) findViewById(R.id.arrow_tol);

        mtdDroText = (TextView) findViewById(R.id.mtd_dro);
        lmDroText = (TextView) findViewById(R.id.lm_dro);
        lmtdDroText = (TextView) findViewById(R.id.lmtd_dro);
        droBar = (HorizontalBar) findViewById(R.id.dro_bar);
        arrowDro = (ImageView) findViewById(R.id.arrow_dro);

        mtdUaoText = (TextView) findViewById(R.id.mtd_uao);
        lmUaoText = (TextView) findViewById(R.id.lm_uao);
        lmtdUaoText = (TextView) findViewById(R.id.lmtd_uao);
        uaoBar = (HorizontalBar) findViewById(R.id.uao_bar);
        arrowUao = (ImageView) findViewById(R.id.arrow_uao);

        mtdFaoText = (TextView) findViewById(R.id.mtd_fao);
        lmFaoText = (TextView) findViewById(R.id.lm_fao);
        lmtdFaoText = (TextView) findViewById(R.id.lmtd_fao);
        faoBar = (HorizontalBar) findViewById(R.id.fao_bar);
        arrowFao = (ImageView) findViewById(R.id.arrow_fao);
    }

    public DseDistributionGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    public DseDistributionGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bindViews();
    }

   
}
