package com.norrono.ncs;

/**
 * Extension Data attribute string constants
 */
public class ExtensionDataAttributeValue {
    /* Weather status */
    public static final String ATTR_WEATHER_CONDITION = "D0";

    /**
     * Attribute keys are two characters: a group letter (D weather, E incoming call) followed by
     * an index digit.
     */
    public static final String ATTR_WEATHER_TEMPERATURE = "D1";

    /* Incoming call */
    public static final String ATTR_INCOMING_CALL_NAME = "E0";

    public static final String ATTR_INCOMING_CALL_NUMBER = "E1";

    public static final String ATTR_INCOMING_CALL_NONE = "E2";
}
