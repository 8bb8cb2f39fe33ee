package com.ralnonex.apisdk;

public final class R {
    private R() {
    }
}
