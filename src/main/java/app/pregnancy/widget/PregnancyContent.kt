/*
 * Emits the thumbnail call first, then five text lines: title, description, week, day and the
 * formatted date.
 */
package app.pregnancy.widget

import model.PregnancyData
import s0.l

/** The pregnant user's content: title, description, week, day, date and the article thumbnail. */
class PregnancyContent(val data: PregnancyData, val changed: Int) : Function2<l, Int, Unit> {

    override fun invoke(composer: l, changed: Int) {
        p4.h_2.a(v1.a_2(data.articleThumbnail), data.title, v1.m_2.a, 1, composer, 0, 0)
        p4.h_2.Text(data.title, composer)
        p4.h_2.Text(data.description, composer)
        // Name and number are joined by one space, so Week and 12 show as Week 12.
        p4.h_2.Text("${data.pregnancyWeekName} ${data.pregnancyWeek}", composer)
        p4.h_2.Text("${data.pregnancyDayName} ${data.pregnancyDayNumber}", composer)
        p4.h_2.Text(data.pregnancyDateFormat, composer)
    }
}
