/*
 * Drives the cancelled, diverted and rescheduled train screens from the main menu against the
 * local service data. Each test calls a menu handler, builds the activity that handler started and
 * polls the list until the data arrives. A second query on the same screen is made by changing a
 * filter widget and calling the screen's load method again.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;

public class ExceptionalTrainsJobTest extends ServiceTest {

    @Test
    public void cancelledTrainsOfTodayFullyAndPartially() throws Exception {
        NtesActivity menu = menu();
        // The handler ignores its View argument here, so null is passed.
        menu.ExCan(null);
        final CancelledActivity cancelled = next(menu, CancelledActivity.class);
        waitFor(() -> rows(cancelled, R.id.ExcpTrn_list) == 1);
        assertTrue(text(cancelled, R.id.header).startsWith("Fully cancelled"));
        ((RadioButton) cancelled.findViewById(R.id.EPC)).setChecked(true);
        cancelled.getCancelTrains(null);
        waitFor(() -> text(cancelled, R.id.header).startsWith("Partially"));
        assertTrue(((android.widget.TextView) row(cancelled, R.id.ExcpTrn_list, 0).findViewById(R.id.tvtdvf)).getText().toString().contains("FTP"));
    }

    @Test
    public void divertedAndRescheduledTrainsOfToday() throws Exception {
        NtesActivity menu = menu();
        menu.ExDiv(null);
        final DivertedActivity diverted = next(menu, DivertedActivity.class);
        waitFor(() -> rows(diverted, R.id.ExcpTrn_list) == 1);
        assertTrue(((android.widget.TextView) row(diverted, R.id.ExcpTrn_list, 0).findViewById(R.id.tvtnum)).getText().toString().equals("12273"));
        // The same menu activity is used again, and next takes the intent this second handler
        // started.
        menu.ExRes(null);
        final RescheduledActivity rescheduled = next(menu, RescheduledActivity.class);
        waitFor(() -> rows(rescheduled, R.id.ExcpTrn_list) == 1);
        // The header must be the date as two digits, three letters and four digits followed by a
        // trailing space. The message argument shows the actual header if it doesn't match.
        assertTrue(text(rescheduled, R.id.header), text(rescheduled, R.id.header).matches("Rescheduled trains on \\d\\d-\\w\\w\\w-\\d{4} "));
        assertEquals("02:30 Hrs", ((android.widget.TextView) row(rescheduled, R.id.ExcpTrn_list, 0).findViewById(R.id.tvtrsb)).getText().toString());
    }

    @Test
    public void aDayWithoutExceptionsShowsTheAlert() throws Exception {
        NtesActivity menu = menu();
        menu.ExDiv(null);
        final DivertedActivity diverted = next(menu, DivertedActivity.class);
        waitFor(() -> rows(diverted, R.id.ExcpTrn_list) == 1);
        ((Spinner) diverted.findViewById(R.id.spStDtType)).setSelection(2);
        diverted.getCancelTrains(null);
        waitFor(() -> text(diverted, R.id.header).startsWith("No such trains"));
    }
}
