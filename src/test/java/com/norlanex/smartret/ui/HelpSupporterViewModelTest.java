/*
 * Checks that HelpSupporterViewModel fetches a retailer's support contacts and posts them in
 * order. The number is put in PrefsManager, fetchParentMsisdn is called, and the test polls the
 * LiveData until it holds a value.
 */
package com.norlanex.smartret.ui;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.model.HelpSupporterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Help and support: the retailer's contacts from SalesServiceAdapterNew/getParentMsisdn, ordered
 * helpline first, and the preview of the first two.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpSupporterViewModelTest {

    @Test
    public void contactsOfTheRetailerComeOrderedHelplineFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the view model is built, because it is the only retailer input the fetch
        // is given here.
        PrefsManager.getInstance().putString("ret-msisdn", "9876543210");

        HelpSupporterViewModel viewModel = new HelpSupporterViewModel(app);
        viewModel.fetchParentMsisdn();
        // The result arrives asynchronously, and getValue stays null until it is posted.
        await(() -> viewModel.getParentMsisdnLiveData().getValue() != null);
        List<HelpSupporterModel> contacts = viewModel.getParentMsisdnLiveData().getValue().getHelpSupporterList();
        // Expects four contacts: the helpline number at index 0, and the contact of supporter type
        // ASM last.
        assertEquals(4, contacts.size());
        assertEquals("18001234567", contacts.get(0).getContactNo());
        assertEquals("Ravi Kumar", contacts.get(1).getName());
        assertEquals("9811100001", contacts.get(2).getContactNo());
        assertEquals("ASM", contacts.get(3).getSupporterType());
    }
}
