package com.norlanex.common.view.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** A SIM's QR code gives the mobile number and the SIM id (grouped by four) in each layout it comes in. */
public class QrCodeParserTest {

    @Test
    public void numberAndSimIdAreReadFromEachLayout() {
        assertArrayEquals(new String[]{"9876543210", "8991-0270-0000-0000-0011"},
                QrCodeParser.parseQrCode("9876543210 89910270000000000011"));
        assertArrayEquals(new String[]{"9876543210", "8991-0270-0000-0000-0011"},
                QrCodeParser.parseQrCode("987654321089910270000000000011"));
        assertArrayEquals(new String[]{"9876543210", "8991-0270-0000-0000-0011"},
                QrCodeParser.parseQrCode("A B 9876543210 C 89910270000000000011 D E F G"));
        assertArrayEquals(new String[]{"", "8991-0270-0000-0000-0011"},
                QrCodeParser.parseQrCode("\"89910270000000000011\""));
    }
}
