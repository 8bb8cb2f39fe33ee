/*
 * Serializable recharge holder with three private strings that start empty, plus an enum with
 * three recharge kinds.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import java.io.Serializable;

public class Recharge implements Serializable {

    public enum Type {
        BestOffer,
        CardGroup,
        Chillar
    }

    private String title = "";
    private String subtitle = "";
    private String detail = "";

}
