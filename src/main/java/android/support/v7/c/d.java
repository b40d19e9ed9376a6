/*
 * Three int constants for CardView names; CardView_Light gets its value in a static block.
 */
package android.support.v7.c;

public final class d
{
    public static final int CardView = 2131296447;
    public static final int CardView_Dark = 2131296448;
    public static final int CardView_Light;
    
    static {
        CardView_Light = 2131296449;
    }
}
