package com.obvizo.v2.core.forms.models;

/**
 * The settings of a form field, handed to the field when it is set up (GBFieldCommon.initField).
 */
public class GBFieldObjectSettings {
}
