/*
 * Maps style names to public static int values beginning with 0x7f14, in an abstract class read
 * through non-final static fields. The order follows character codes, so AppTheme and
 * AppThemeNoActionBarTitle come before AppearanceFoundation_Tiny because uppercase T (0x54) sorts
 * below lowercase e (0x65). Values are not contiguous and cannot be reached from one another by
 * offset.
 */
package app.player;

public abstract class StyleRes {
    public static int AlertDialogBodyText = 0x7f140002;
    public static int AlertDialogButton = 0x7f140003;
    public static int AlertDialogTitleText = 0x7f140004;
    public static int AppTheme = 0x7f14000e;
    /**
     * AppThemeNoActionBarTitle (0x7f140010) and Base_AppTheme (0x7f140017) are separate styles
     * from AppTheme (0x7f14000e).
     */
    public static int AppThemeNoActionBarTitle = 0x7f140010;
    public static int AppearanceFoundation_Tiny = 0x7f140011;
    public static int Base_AppTheme = 0x7f140017;
    public static int BottomNavText = 0x7f14012a;
    public static int BottomSheet = 0x7f14012b;
    public static int BottomSheetDialog = 0x7f14012c;
    public static int CircleShape = 0x7f140133;
    public static int CustomChipStyle = 0x7f140135;
    public static int CustomEditText = 0x7f140136;
    public static int CustomTextInputLayout = 0x7f140137;
    public static int DialogBodyStyle = 0x7f140138;
    public static int DialogTitleStyle = 0x7f140139;
    public static int DropdownMenuStyle = 0x7f14013b;
    /**
     * The two FullScreenBottomSheet fields are consecutive, 0x7f14015f and 0x7f140160, but differ
     * from the nearby BottomSheet and BottomSheetDialog values.
     */
    public static int FullScreenBottomSheetDialog = 0x7f14015f;
    public static int FullScreenBottomSheetStyle = 0x7f140160;
    public static int ListItemAppearance = 0x7f140161;
    public static int MyAlertDialogTheme = 0x7f14017c;
    public static int MyMaterialDialogTheme = 0x7f14017d;
    public static int MyTvAlertDialogTheme = 0x7f14017e;
    public static int RoundedShape = 0x7f14018d;
    public static int TabTextStyle = 0x7f1401fa;
    /**
     * ThemeTvDialog, TrackSelectionDialogThemeOverlay and TvTheme are consecutive, 0x7f14038c to
     * 0x7f14038e.
     */
    public static int ThemeTvDialog = 0x7f14038c;
    public static int TrackSelectionDialogThemeOverlay = 0x7f14038d;
    public static int TvTheme = 0x7f14038e;
    /**
     * The two Widget_Slopes fields are consecutive and hold the highest values here.
     */
    public static int Widget_Slopes_TextInputEditText = 0x7f14052d;
    public static int Widget_Slopes_TextInputLayout_Form = 0x7f14052e;
}
