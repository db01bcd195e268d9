/*
 * Holds fifty-one integer identifiers as public static fields on an abstract class, so callers
 * read them as LayoutRes.layout_x without creating an instance. Because the fields are not final,
 * they are not compile-time constants: each read fetches the current value at run time, and any
 * code can reassign one, which every later reader then sees.
 */
package com.lansano.otpublishers.headless;

// Resource identifiers, kept as raw values.
public abstract class LayoutRes {
    /**
     * The values rise strictly from here to layout_Y, but not by one each time, so no field can be
     * computed from its neighbour.
     */
    public static int layout_a = 2131427390;
    public static int layout_b = 2131427391;
    public static int layout_c = 2131427392;
    public static int layout_d = 2131427393;
    public static int layout_e = 2131427394;
    public static int layout_f = 2131427395;
    public static int layout_g = 2131427396;
    public static int layout_h = 2131427397;
    public static int layout_i = 2131427398;
    /**
     * A gap: layout_i is 2131427398 and layout_j is 2131427478, a step of 80.
     */
    public static int layout_j = 2131427478;
    public static int layout_k = 2131427479;
    public static int layout_l = 2131427480;
    public static int layout_m = 2131427481;
    public static int layout_n = 2131427482;
    public static int layout_o = 2131427483;
    public static int layout_p = 2131427484;
    /**
     * layout_p is 2131427484 but layout_q is 2131427486, so no field here holds 2131427485.
     */
    public static int layout_q = 2131427486;
    public static int layout_r = 2131427487;
    public static int layout_s = 2131427488;
    public static int layout_t = 2131427489;
    public static int layout_u = 2131427490;
    public static int layout_v = 2131427491;
    public static int layout_w = 2131427493;
    public static int layout_x = 2131427494;
    public static int layout_y = 2131427495;
    public static int layout_z = 2131427496;
    public static int layout_A = 2131427498;
    public static int layout_B = 2131427499;
    public static int layout_C = 2131427500;
    public static int layout_D = 2131427501;
    public static int layout_E = 2131427503;
    public static int layout_F = 2131427504;
    public static int layout_G = 2131427505;
    public static int layout_H = 2131427506;
    public static int layout_I = 2131427507;
    public static int layout_J = 2131427508;
    public static int layout_K = 2131427509;
    public static int layout_L = 2131427510;
    public static int layout_M = 2131427511;
    public static int layout_N = 2131427512;
    public static int layout_O = 2131427513;
    public static int layout_P = 2131427514;
    public static int layout_Q = 2131427515;
    public static int layout_R = 2131427516;
    public static int layout_S = 2131427517;
    public static int layout_T = 2131427518;
    public static int layout_U = 2131427519;
    public static int layout_V = 2131427520;
    public static int layout_W = 2131427521;
    public static int layout_X = 2131427522;
    public static int layout_Y = 2131427523;
}
