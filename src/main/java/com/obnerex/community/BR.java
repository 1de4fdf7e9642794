package com.obnerex.community;

/**
 * A generated class to hold constant values for ids used in the databinding layouts.
 *
 * This class is an abstract ID representation for IDs used in the Binder class.
 */
public class BR {
    /**
     * Ids are dense from zero, and DataBinderMapperImpl's InnerBrLookup mirrors these values.
     */
    public static final int _all = 0;

    public static final int item = 1;

    public static final int scene = 2;

    public static final int viewModel = 3;
}
