// Stand-in for the attribution SDK's referrer source type (under its short name).
package ir.dorravo;

public enum a_2 {
    GOOGLE_PLAY,
    CAFE_BAZAAR,
    MYKET
}
