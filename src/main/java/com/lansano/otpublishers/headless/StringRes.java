/*
 * Holds twenty-five integer identifiers as non-final public static fields on an abstract class.
 * Like the fields in LayoutRes, they are read at run time rather than inlined, and any code can
 * reassign them.
 */
package com.lansano.otpublishers.headless;

// Resource identifiers, kept as raw values.
public abstract class StringRes {
    public static int string_a = 2131820639;
    public static int string_b = 2131820640;
    public static int string_c = 2131820643;
    /**
     * The values rise but have gaps: string_c is 2131820643 and string_d is 2131820794, so
     * adjacent names do not mean adjacent numbers.
     */
    public static int string_d = 2131820794;
    public static int string_e = 2131820797;
    public static int string_f = 2131820798;
    public static int string_g = 2131820806;
    public static int string_h = 2131820808;
    public static int string_i = 2131820809;
    public static int string_j = 2131820811;
    public static int string_k = 2131820812;
    public static int string_l = 2131820813;
    public static int string_m = 2131820814;
    public static int string_n = 2131820815;
    public static int string_o = 2131820820;
    public static int string_p = 2131820821;
    public static int string_q = 2131820822;
    public static int string_r = 2131820823;
    public static int string_s = 2131820824;
    public static int string_t = 2131820825;
    public static int string_u = 2131820826;
    public static int string_v = 2131820827;
    public static int string_w = 2131820858;
    public static int string_x = 2131820871;
    public static int string_y = 2131820872;}
