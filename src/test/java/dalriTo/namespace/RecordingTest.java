/*
 * Covers recording a drive. The Rec button opens the sqlname dialog; OK starts recording and
 * Cancel drops it. Each later location becomes a GPS_DATA row under the recording. After stopping,
 * the SQLActivity text must match what RecordList opens for the same row. Other cases cover the
 * motorcycle and easy skins, where locations that arrive while the dialog is still open must not
 * be saved, and clearing all recordings from Ustawienia.
 */
package dalriTo.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecordingTest extends AppTestBase {

	/** Types the name into the sqlname dialog and presses the given button. */
	static void nameDialog(String name, int button) {
		// getLatestDialog returns the most recent dialog, so this must be called right after the
		// tap that opened it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editsqlname)).setText(name);
		dialog.findViewById(button).performClick();
		idle();
	}

	@Test
	public void recordADriveThenOpenItFromTheList() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		tap(main.findViewById(R.id.buttRec));
		nameDialog("Morning drive", R.id.sqlOK);
		// rec_green shows while recording, and rec_off after the second tap stops it.
		assertEquals(R.drawable.rec_green, imageOf(main, R.id.buttRec));
		fix(10, 5);
		fix(12, 4);
		tap(main.findViewById(R.id.buttRec));
		assertEquals(R.drawable.rec_off, imageOf(main, R.id.buttRec));
		assertEquals(1, rows("NAME_DATA"));
		assertEquals(2, rows("GPS_DATA"));

		String recording = shown(next(main));
		assertTrue(recording, recording.startsWith("Morning drive\n"));
		// 10 m/s and 12 m/s show as 36.0 and 43.2 km/h, each with its own accuracy.
		assertTrue(recording, recording.contains("speed:36.0 acc:5.0") && recording.contains("speed:43.2 acc:4.0"));

		RecordList list = Robolectric.buildActivity(RecordList.class).setup().get();
		ListView rows = list.getListView();
		assertEquals(1, rows.getAdapter().getCount());
		// getView builds the row as the list would, so the name's TextView can be read without
		// laying out the list.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Morning drive", ((TextView) row.findViewById(R.id.nameRecord)).getText().toString());
		shadowOf(rows).performItemClick(0);
		assertEquals(recording, shown(next(list)));
	}

	@Test
	public void cancelRecordsNothing() {
		BeatifulSpeedMeterv3Activity main = startMain(0);
		tap(main.findViewById(R.id.buttRec));
		nameDialog("Not this one", R.id.sqlCancel);
		fix(10, 5);
		assertEquals(0, rows("NAME_DATA"));
		assertEquals(0, rows("GPS_DATA"));

		RecordList list = Robolectric.buildActivity(RecordList.class).setup().get();
		// With no recordings, a click on row 0 only shows the norecord toast.
		shadowOf(list.getListView()).performItemClick(0);
		assertEquals(app.getString(R.string.norecord), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void recOnMotorcycleAndEasySkinsWaitsForTheName() {
		BeatifulSpeedMeterv3Activity main = startMain(1);
		tap(main.findViewById(R.id.motor_rec));
		// This location arrives while the dialog is still open, before Cancel, and must not be
		// saved either.
		fix(10, 5);
		nameDialog("Not this one", R.id.sqlCancel);
		fix(10, 5);
		assertEquals(0, rows("GPS_DATA"));

		main = startMain(2);
		main.findViewById(R.id.Easy3_RecButton).performClick();
		fix(10, 5);
		nameDialog("Not this one", R.id.sqlCancel);
		fix(10, 5);
		assertEquals(0, rows("GPS_DATA"));
	}

	@Test
	public void recordOnEasySkinAndClearInUstawienia() {
		BeatifulSpeedMeterv3Activity main = startMain(2);
		main.findViewById(R.id.Easy3_RecButton).performClick();
		nameDialog("Easy", R.id.sqlOK);
		fix(10, 5);
		main.findViewById(R.id.Easy3_RecButton).performClick();
		// Stopping on the easy skin also starts SQLActivity.
		assertEquals(SQLActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, rows("GPS_DATA"));

		Activity settings = Robolectric.buildActivity(Ustawienia.class).setup().get();
		// The clean button empties both NAME_DATA and GPS_DATA.
		settings.findViewById(R.id.clean_sql_record).performClick();
		assertEquals(0, rows("NAME_DATA"));
		assertEquals(0, rows("GPS_DATA"));
	}
}
