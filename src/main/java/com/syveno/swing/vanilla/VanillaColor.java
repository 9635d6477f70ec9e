/*
 * Fixed RGB palette for the vanilla Swing widgets, held as static constants of a class that is
 * never instantiated.
 */
package com.syveno.swing.vanilla;

import java.awt.Color;

import javax.swing.plaf.UIResource;

public final class VanillaColor extends Color implements UIResource {
    /**
     * Private and not called, so no instance is made; super(0) is needed only because Color has no
     * no-argument constructor.
     */
    private VanillaColor() {
        super(0);
    }
    public static final Color vanilla =  new Color(255, 255, 204);
    public static final Color gold =  new Color(204, 204, 102);
    public static final Color emerald =  new Color(0, 102, 102);
    public static final Color gray =  new Color(153, 153, 153);
    public static final Color aquamarine =  new Color(153, 204, 204);
    public static final Color amber =  new Color(255, 153, 0);
    public static final Color rust =  new Color(153, 51, 0);
    public static final Color brass =  new Color(102, 102, 51);
    public static final Color turquoise =  new Color(102, 153, 153);
    /**
     * Lighter than gray above: grey is 204 per channel, gray is 153.
     */
    public static final Color grey =  new Color(204, 204, 204);
}
