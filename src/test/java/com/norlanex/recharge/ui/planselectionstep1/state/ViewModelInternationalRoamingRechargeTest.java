/*
 * Sends ViewModelInternationalRoamingRecharge a country-list request and then product requests,
 * using stateAfter from the plan-step test to wait for each typed state. One view model serves all
 * three calls. Each product request names a country, a brand and an operator code.
 */
package com.norlanex.recharge.ui.planselectionstep1.state;

import static com.norlanex.recharge.ui.planselectionstep1.ViewModelRchPlanStepOneTest.stateAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.recharge.data.repository.RechargeRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The roaming destinations, then a destination's packs; a destination without packs shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelInternationalRoamingRechargeTest {

    @Test
    public void destinationsThenTheirPacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewModelInternationalRoamingRecharge viewModel = new ViewModelInternationalRoamingRecharge(app,
                new RechargeRepositoryImpl(app, ClusterRequestHelper.getInstance(), new Gson()));

        CountriesLoadedState countries = stateAfter(viewModel, CountryIntent.FetchCountries.INSTANCE, CountriesLoadedState.class);
        assertTrue(countries.getResponse().getCountryList().contains("Singapore"));

        OffersResponseState packs = stateAfter(viewModel, new CountryIntent.FetchProductList(
                new ProductDetailsModel("United Arab Emirates", "VODAFONE", "0005")), OffersResponseState.class);
        assertEquals(2, packs.getRecharge().getProductDetails().size());
        // The first UAE pack carries the INR price 599.
        assertEquals("599", packs.getRecharge().getProductDetails().get(0).getPriceInr());

        // Nothing is asserted here, because stateAfter throws an AssertionError if no
        // EmptyOffersState arrives within its polling window.
        stateAfter(viewModel, new CountryIntent.FetchProductList(new ProductDetailsModel("Nowhere", "VODAFONE", "0005")),
                EmptyOffersState.class);
    }
}
