/*
 * Fixed palette of named opaque colours shared by the Ocean components, such as mermaid for the
 * dialog title bar and popup border, bamboo for the title bar's bottom line, algae for title text
 * and coconut for popup backgrounds. Every constant is a UIResource, so Swing UI delegates treat
 * it as a look-and-feel default that they may replace on reinstall, unlike a colour set directly
 * by application code.
 */
package com.syveno.swing.ocean;

import java.awt.Color;

import javax.swing.plaf.UIResource;

public class OceanColor extends Color implements UIResource {

    public static final Color bamboo = new OceanColor(166, 166, 91);

    /**
     * Deprecated constants remain defined and usable. The annotation only makes the compiler warn
     * where they are referenced.
     */
    @Deprecated
    public static final Color oak = new OceanColor(57, 57, 18);

    @Deprecated
    public static final Color rock = new OceanColor(219, 219, 210);

    @Deprecated
    public static final Color seal = new OceanColor(180, 173, 149);

    @Deprecated
    public static final Color anemone = new OceanColor(236, 232, 208);

    @Deprecated
    public static final Color shell = new OceanColor(145, 143, 120);

    @Deprecated
    public static final Color air = new OceanColor(219, 233, 250);

    @Deprecated
    public static final Color sky = new OceanColor(185, 222, 255);

    @Deprecated
    public static final Color sand = new OceanColor(242, 241, 230);

    @Deprecated
    public static final Color whale = new OceanColor(130, 150, 167);

    @Deprecated
    public static final Color carambola = new OceanColor(205, 205, 75);

    /**
     * Has the same RGB components as mermaid, so the two compare equal with Color.equals.
     */
    public static final Color seagull = new OceanColor(219, 219, 110);

    public static final Color cashew = new OceanColor(236, 240, 214);
    public static final Color coconut = new OceanColor(255, 254, 252);
    public static final Color current = new OceanColor(114, 165, 209);
    public static final Color darksteel = new OceanColor(162, 182, 191);
    public static final Color dolphin = new OceanColor(103, 146, 181);
    public static final Color foam = new OceanColor(224, 224, 222);
    public static final Color iceberg = new OceanColor(242, 244, 242);
    public static final Color jasmin = new OceanColor(223, 227, 202);
    public static final Color lime = new OceanColor(190, 230, 130);
    public static final Color melon = new OceanColor(240, 255, 217);
    public static final Color mist = new OceanColor(159, 178, 200);
    public static final Color ocean = new OceanColor(0, 43, 95);
    public static final Color oyster = new OceanColor(236, 236, 227);
    public static final Color shark = new OceanColor(108, 140, 166);
    public static final Color tide = new OceanColor(120, 155, 184);
    public static final Color vapor = new OceanColor(202, 213, 221);
    public static final Color wave = new OceanColor(67, 119, 165);

    public static final Color algae = new OceanColor(59, 75, 94);
    public static final Color barracuda = new OceanColor(231, 241, 243);
    public static final Color brightSky = new OceanColor(198, 230, 255);
    public static final Color depth = new OceanColor(85, 112, 135);
    public static final Color gannet = new OceanColor(229, 229, 123);
    public static final Color lake = new OceanColor(59, 96, 138);
    public static final Color mermaid = new OceanColor(219, 219, 110);
    public static final Color monster = new OceanColor(87, 139, 148);
    public static final Color nemo = new OceanColor(11, 118, 209);
    public static final Color roller = new OceanColor(198, 207, 209);
    public static final Color starfish = new OceanColor(236, 23, 23);
    public static final Color whelk = new OceanColor(153, 153, 126);

    /**
     * Same components as vapor, so both spellings give equal colours.
     */
    public static final Color vapour = new OceanColor(202, 213, 221);

    /**
     * Private, so the constants declared here are the only OceanColor instances. The
     * three-argument Color constructor sets alpha to 255, so each constant is fully opaque.
     */
    private OceanColor(int r, int g, int b) {
        super(r, g, b);
    }
}
