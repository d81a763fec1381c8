/*
 * Fills in and sends the two forms of ContactActivity, reached through the main side menu and
 * settings, then reads the records the stub server stored. Before each test the sizes of the
 * server's two record lists are noted; new records are appended after them, so those sizes give
 * the index of the record the test sent, and after the test only the entries past them are
 * removed. Pictures are attached by answering the gallery pick request with a content Uri whose
 * stream is a PNG made in memory. Fragments are found by class among the activity's fragments and
 * used only once their views exist.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirator.alwaysshow.fragment.ContactFragment;
import com.prirator.alwaysshow.fragment.CustomerServiceFragment;
import com.prirator.alwaysshow.stubserver.ContactCoopRecord;
import com.prirator.alwaysshow.stubserver.ContactQuestionRecord;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.stubserver.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * J66 and J67: the two forms of the contact screen (settings, contact), sent to the replacement
 * server, which keeps what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * Shared by all tests in the class; sent records remain in its state until forgetSent trims
     * them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /**
     * Sizes taken before the test, e.g. with 4 questions stored, this test's question is read from
     * index 4.
     */
    private int questionsBefore;
    private int enquiriesBefore;

    @Before
    public void rememberSent() {
        StubState state = server.getState();
        synchronized (state) {
            questionsBefore = state.ContactQuestions.size();
            enquiriesBefore = state.ContactCoops.size();
        }
    }

    /**
     * settle runs first, then only the entries past the remembered sizes are cleared through
     * subList views, so records from before the test remain.
     */
    @After
    public void forgetSent() {
        settle();
        StubState state = server.getState();
        synchronized (state) {
            state.ContactQuestions.subList(questionsBefore, state.ContactQuestions.size()).clear();
            state.ContactCoops.subList(enquiriesBefore, state.ContactCoops.size()).clear();
        }
    }

    /** Home screen, side menu, settings, contact. */
    private static ContactActivity openContact() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menuItemSettings).performClick();
        Activity settings = followStart(main);
        settings.findViewById(R.id.contactItem).performClick();
        Activity contact = followStart(settings);
        assertTrue(contact instanceof ContactActivity);
        return (ContactActivity) contact;
    }

    /**
     * The fragment may be added and its view built after the activity starts, so both are waited
     * for.
     */
    private static <T extends Fragment> View page(ContactActivity contact, Class<T> type) {
        waitFor(() -> fragment(contact, type) != null && fragment(contact, type).getView() != null);
        return fragment(contact, type).getView();
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached yet.
     */
    private static <T extends Fragment> T fragment(ContactActivity contact, Class<T> type) {
        for (Fragment fragment : contact.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps a picker row and chooses the entry at position in the list it opens. */
    private static void pick(View page, int rowId, int position) {
        // The list opens in a popup, fetched from the application shadow as the latest one shown.
        page.findViewById(rowId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        // The click passes no view and uses the position as the row id as well.
        list.performItemClick(null, position, position);
    }

    /** Taps the picture cell at position and answers the gallery with a small PNG. */
    private static void attachPicture(ContactActivity contact, View page, int position, int color) throws IOException {
        // Tapping a cell must start a pick request for a result, which is answered below as the
        // gallery would.
        GridView grid = (GridView) page.findViewById(R.id.Images);
        grid.performItemClick(null, position, position);
        ShadowActivity.IntentForResult request = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // Each position gets its own Uri, so each picture resolves to its own stream.
        Uri picture = Uri.parse("content://media/external/images/media/" + (position + 1));
        byte[] png = png(color);
        // The supplier makes a new stream on each open, so the picture can be read more than once.
        shadowOf(contact.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        shadowOf(contact).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /**
     * Fills a 40 by 30 RGB image with one colour and encodes it to PNG bytes.
     */
    private static byte[] png(int color) throws IOException {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Counts every cell, including the empty one left for adding a picture.
     */
    private static int cells(View page) {
        return ((AdapterView<?>) page.findViewById(R.id.Images)).getAdapter().getCount();
    }

    /** J66: a question with its types and two pictures; a malformed e-mail is caught first. */
    @Test
    public void customerServiceQuestionIsSentWithItsPictures() throws Exception {
        ContactActivity contact = openContact();
        View page = page(contact, CustomerServiceFragment.class);
        // These picker positions, together with the form, give the type fields checked in the
        // stored record below.
        pick(page, R.id.question_layout, 7);
        pick(page, R.id.device_layout, 2);
        pick(page, R.id.internet_layout, 2);
        attachPicture(contact, page, 0, 0xff3366);
        attachPicture(contact, page, 1, 0x33ff66);
        // Two pictures plus one empty cell for the next.
        assertEquals(3, cells(page));
        type(page, R.id.service_name, "reader@example.com");
        type(page, R.id.service_company, "小讀者");
        type(page, R.id.website, "星之海");
        type(page, R.id.description, "第三話");
        type(page, R.id.contact_message, "第三話的圖片無法顯示。");
        // The contact_phone field holds the text checked as an e-mail; a value with no at sign
        // makes the first submit fail.
        type(page, R.id.contact_phone, "reader.example.com");

        page.findViewById(R.id.SubmitButton).performClick();
        // Checked without waiting: the rejection toast is shown on the tap itself and nothing is
        // sent.
        assertEquals(contact.getString(R.string.msg_input_contact_email), ShadowToast.getTextOfLatestToast());

        type(page, R.id.contact_phone, "reader@example.com");
        assertTrue(page.findViewById(R.id.SubmitButton).isEnabled());
        page.findViewById(R.id.SubmitButton).performClick();
        // Sending is asynchronous, so the success toast is waited for before the server state is
        // read.
        waitFor(() -> contact.getString(R.string.msg_contact_submited).equals(ShadowToast.getTextOfLatestToast()));

        StubState state = server.getState();
        synchronized (state) {
            assertEquals(questionsBefore + 1, state.ContactQuestions.size());
            ContactQuestionRecord sent = state.ContactQuestions.get(questionsBefore);
            // The service_name text is stored as both Email and UserName.
            assertEquals("reader@example.com", sent.Email);
            assertEquals("reader@example.com", sent.UserName);
            assertEquals("小讀者", sent.NickName);
            assertEquals("星之海", sent.WorkName);
            assertEquals("第三話", sent.ChapterName);
            assertEquals("第三話的圖片無法顯示。", sent.Description);
            assertEquals("Read", sent.QuestionType);
            assertEquals("Cellphone", sent.DeviceType);
            assertEquals("Android", sent.BrowserType);
            assertEquals("Wifi", sent.InternetType);
            assertEquals(2, sent.Photos.size());
            // Photos keep the order they were attached in, named by index.
            assertEquals("contact0.jpg", sent.Photos.get(0).fileName);
            assertEquals("contact1.jpg", sent.Photos.get(1).fileName);
            assertEquals("image/jpeg", sent.Photos.get(1).contentType);
        }
    }

    /** J67: the second tab; a too-short phone is caught first. */
    @Test
    public void cooperationEnquiryIsSent() {
        ContactActivity contact = openContact();
        // The indicator's first child holds the tab views; the second, labelled with the comments
        // string, opens ContactFragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) contact.findViewById(R.id.indicator)).getChildAt(0);
        TextView coopTab = (TextView) tabs.getChildAt(1);
        assertEquals(contact.getString(R.string.comments), coopTab.getText().toString());
        coopTab.performClick();
        View page = page(contact, ContactFragment.class);
        type(page, R.id.contact_name, "林小姐");
        type(page, R.id.company_name, "星光出版");
        // Here contact_phone carries the e-mail and contact_email the phone number, as the stored
        // record's Coop_EMail and Coop_Phone show.
        type(page, R.id.contact_phone, "lin@starlight.example");
        type(page, R.id.contact_email, "0912");
        type(page, R.id.contact_message, "想洽談漫畫改編授權。");

        page.findViewById(R.id.SubmitButton).performClick();
        // A four-digit number is rejected with the phone message, and nothing is stored.
        assertEquals(contact.getString(R.string.msg_input_contact_phone), ShadowToast.getTextOfLatestToast());

        type(page, R.id.contact_email, "0912345678");
        page.findViewById(R.id.SubmitButton).performClick();
        waitFor(() -> contact.getString(R.string.msg_contact_submited).equals(ShadowToast.getTextOfLatestToast()));
        StubState state = server.getState();
        synchronized (state) {
            assertEquals(enquiriesBefore + 1, state.ContactCoops.size());
            ContactCoopRecord sent = state.ContactCoops.get(enquiriesBefore);
            assertEquals("林小姐", sent.Coop_Name);
            assertEquals("星光出版", sent.Coop_Company);
            assertEquals("lin@starlight.example", sent.Coop_EMail);
            assertEquals("0912345678", sent.Coop_Phone);
            assertEquals("想洽談漫畫改編授權。", sent.Coop_Description);
        }
    }

    /** At most five pictures; removing one brings back the empty cell for another. */
    @Test
    public void picturesStopAtFiveAndRemovingOneFreesACell() throws Exception {
        ContactActivity contact = openContact();
        View page = page(contact, CustomerServiceFragment.class);
        for (int i = 0; i < 5; i++) {
            // Colours are distinct greys, e.g. i = 2 gives 0x303030.
            attachPicture(contact, page, i, 0x101010 * (i + 1));
        }
        GridView grid = (GridView) page.findViewById(R.id.Images);
        assertEquals(5, cells(page));
        // With five pictures the last cell holds a picture, so no empty cell is offered.
        assertTrue(grid.getAdapter().getItem(4) != null);

        // A new view for the second cell is built from the adapter, and its delete control is
        // tapped.
        View secondCell = grid.getAdapter().getView(1, null, grid);
        secondCell.findViewById(R.id.del).performClick();
        // The count stays five after the delete: four pictures plus the empty cell that comes back
        // at the end, shown by item 4 being null.
        assertEquals(5, cells(page));
        assertNull(grid.getAdapter().getItem(4));
    }
}
