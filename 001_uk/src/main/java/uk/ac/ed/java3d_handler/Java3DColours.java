/*
 * Provides shared colour constants and generateMaterial, which builds a Material from one colour.
 * That material takes the colour as ambient, black as emissive, 15 percent of the colour as
 * diffuse and white as specular, with the highest Java 3D shininess of 128. For COLOUR_RED the
 * diffuse colour is (0.135, 0.045, 0.045).
 */
package uk.ac.ed.java3d_handler;

import javax.media.j3d.Material;
import javax.vecmath.Color3f;

/**
 * The fields are public, static and not final, so every user shares the same Color3f objects, and
 * changing one affects all materials built from it afterwards.
 */
public class Java3DColours
{
//Standard colours    
    public static Color3f COLOUR_RED = new Color3f(0.9f, 0.3f, 0.3f);
    /**
     * Each dark variant pairs with the colour above it and is built from lower component values.
     */
    public static Color3f COLOUR_DARK_RED = new Color3f(0.25f, 0.03f, 0.03f);
    public static Color3f COLOUR_GREEN = new Color3f(0.3f, 0.9f, 0.3f);
    public static Color3f COLOUR_DARK_GREEN = new Color3f(0.03f, 0.3f, 0.03f);
    public static Color3f COLOUR_BLUE = new Color3f(0.3f, 0.3f, 0.9f);
    public static Color3f COLOUR_DARK_BLUE = new Color3f(0.03f, 0.03f, 0.3f);
    public static Color3f COLOUR_MAGENTA = new Color3f(0.9f, 0.3f, 0.9f);
    public static Color3f COLOUR_DARK_MAGENTA = new Color3f(0.3f, 0.03f, 0.3f);
    public static Color3f COLOUR_CYAN = new Color3f(0.3f, 0.9f, 0.9f);
    public static Color3f COLOUR_DARK_CYAN = new Color3f(0.03f, 0.3f, 0.3f);
    public static Color3f COLOUR_YELLOW = new Color3f(0.9f, 0.9f, 0.3f);
    public static Color3f COLOUR_DARK_YELLOW = new Color3f(0.3f, 0.3f, 0.03f);
    /**
     * Components stay a little above zero, so this colour still yields a nonzero ambient and
     * diffuse term.
     */
    public static Color3f COLOUR_BLACK = new Color3f(0.03f, 0.03f, 0.03f);
    public static Color3f COLOUR_GREY = new Color3f(0.5f, 0.5f, 0.5f);
    public static Color3f COLOUR_DARK_GREY = new Color3f(0.3f, 0.3f, 0.3f);
    public static Color3f COLOUR_WHITE = new Color3f(0.9f, 0.9f, 0.9f);
    /**
     * Unlike the other colours, it has a full red component of 1.
     */
    public static Color3f COLOUR_CREAM = new Color3f(1f, 0.9f, 0.8f);
    
// Create a material for a given colour
    public static Material generateMaterial(Color3f colour)
    {
//Create and return the material
     	return new Material(colour, new Color3f(0.0f, 0.0f, 0.0f), new Color3f(colour.x * 0.15f, colour.y * 0.15f, colour.z * 0.15f), new Color3f(1.0f, 1.0f, 1.0f), 128.0f);
    }
}
