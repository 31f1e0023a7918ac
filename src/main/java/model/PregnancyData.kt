package model

/** What the pregnancy widget shows, as the Dart side stores it under "pregnancy". */
data class PregnancyData(
    val title: String,
    val description: String,
    val pregnancyWeekName: String,
    val pregnancyWeek: Int,
    val pregnancyDayName: String,
    val pregnancyDayNumber: Int,
    val pregnancyDateFormat: String,
    val articleThumbnail: String,
    val isPregnant: Boolean,
    val hasSubscription: Boolean
)
