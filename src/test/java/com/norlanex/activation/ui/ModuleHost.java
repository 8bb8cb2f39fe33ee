/*
 * Stands in for the home activity's IModuleCommunicator role in activation screen tests. Most
 * requests are added to a public list as a short string: the request's kind, then its main
 * argument. A test can then check what a screen asked for, and in what order. Keyboard and loader
 * hides are dropped.
 */
package com.norlanex.activation.ui;

import androidx.fragment.app.Fragment;

import com.norlanex.core.listener.IModuleCommunicator;
import com.norlanex.smartret.ui.home.ContentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host for activation screens that talk to their activity as IModuleCommunicator (the home
 * activity's role): it keeps the messages and navigation requests it gets.
 */
public class ModuleHost extends ContentHost implements IModuleCommunicator {
    /**
     * The list grows for the host's whole life; nothing in this class clears it.
     */
    public final List<String> calls = new ArrayList<>();

    /**
     * Returns false, so a caller treats every deep link as unhandled; requestFrom is not recorded.
     */
    @Override public boolean handleDeepLink(String deepLink, String requestFrom) { calls.add("deepLink " + deepLink); return false; }
    @Override public void openScreen(String screenName, String requestFrom) { calls.add("openScreen " + screenName); }
    @Override public void clearBackStack() { calls.add("clearBackStack"); }
    @Override public void showToast3(String message) { calls.add("toast " + message); }
    /**
     * Not recorded, so a check of calls never shows keyboard or loader hides.
     */
    @Override public void hideKeyboard() { }
    @Override public void replaceFragment(Fragment fragment, String backStackName) { calls.add("replace " + backStackName); }
    @Override public void goBack() { calls.add("goBack"); }
    @Override public void showMessage(String message) { calls.add("message " + message); }
    @Override public void openUrl(String url) { calls.add("url " + url); }
    @Override public void hideLoader() { }
    @Override public void addFragment(Fragment fragment, boolean addToBackStack, String backStackName) { calls.add("add " + backStackName); }
    @Override public void loadCafStatus(String cafType) { calls.add("cafStatus " + cafType); }
}
