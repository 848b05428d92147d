package com.obvizo.v2.core.forms;

/**
 * The look of a form's fields: here, their writing direction.
 */
public class FormUIParameters {

    private final boolean mIsRtl;

    public FormUIParameters(boolean isRtl) {
        mIsRtl = isRtl;
    }

    public boolean isRtl() {
        return mIsRtl;
    }
}
