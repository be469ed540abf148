/*
 * Holds constant integer arrays of attribute resource ids under three styleable names. The class
 * is abstract and carries only these static tables.
 */
package androidx.core;

public abstract class R$styleable {
    public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903085, 2130903213};
    public static final int[] FontFamily = {2130903185, 2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903183, 2130903192, 2130903193, 2130903194, 2130903348};
}
