/*
 * Named Boolean constants. Each alias points to an earlier field, so textual order keeps every one
 * non-null, and disabledFlag, inactiveFlag and unsetFlag all resolve to Boolean.FALSE.
 */
package com.norlanex.login;

public final class BooleanFlags{

    public static final Boolean falseValue = Boolean.FALSE;

    public static final Boolean falseAlias = BooleanFlags.falseValue;

    public static final Boolean trueValue = Boolean.TRUE;

    public static final Boolean trueAlias = BooleanFlags.trueValue;

    public static final Boolean disabledFlag = BooleanFlags.falseAlias;

    public static final Boolean inactiveFlag = BooleanFlags.disabledFlag;

    public static final Boolean unsetFlag = BooleanFlags.inactiveFlag;
}
