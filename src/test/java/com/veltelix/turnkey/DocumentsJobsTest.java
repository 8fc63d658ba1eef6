/*
 * Robolectric tests that drive the app's document screens through a Screen helper against one
 * LocalServer shared by every test in the class. Each test signs up and logs in a fresh account,
 * seeds documents or agent links straight through the app's authorized client, then clicks through
 * the drawer, tabs and dialogs. They check toasts, the titles in a tab's grid, what the server
 * holds afterwards, and the bytes of the file handed to the phone's viewer. The server is seeded
 * lazily on the first start and stopped after the class, so every test uses its own e-mail
 * address.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The document jobs: the buyer's and seller's document tabs, uploads and shares, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsJobsTest {

    /**
     * Fixed bytes that seeded documents and uploaded files carry; the viewing tests compare the
     * viewer's file against these byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4\n% Deed of trust, 16 Palo Verde Ct\n%%EOF\n".getBytes(StandardCharsets.UTF_8);
    /**
     * Static so that one seeded server outlives the per-test instances JUnit creates; it is null
     * until the first start.
     */
    private static LocalServer server;

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new Screen per test instance, pointed at the shared server in start before it is started.
     */
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        // The first test to run seeds the server and later tests reuse it, so accounts and
        // documents from earlier tests stay on it.
        if (server == null) {
            server = Screen.seededServer();
        }
        // The server must be assigned before screen.start, which runs against it.
        screen.server = server;
        screen.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs a new account up through the app's client, then logs in with the e-mail form on that side. */
    private void logIn(String email, String side) throws IOException {
        // The account must exist on the server before the e-mail form can log in with it.
        Screen.signUp(server, email);
        screen.emailLogin(email, "secret1");
        screen.click(side + "AccountButton");
        // Only the seller side fills in name, phone and address and presses next; the buyer side
        // goes on straight after choosing the account type.
        if (side.equals("seller")) {
            screen.type("textViewame", "Sam Seller");
            screen.type("editTextPhone", "6025550100");
            screen.type("autoCompleteTextView", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
            screen.click("buttonNext");
        }
    }

    /**
     * The app's own authorized client, so anything seeded through it belongs to the account logged
     * in just before; every test calls logIn before using it.
     */
    private VeltelixServiceAuthorized api() {
        return ApiUtils.getAuthed(app);
    }

    /** A PDF document the account already has, stored as the app stores one. */
    private Entity<Document> document(String name, String type) throws IOException {
        Document document = new Document();
        document.setName(name);
        document.setCreated(Calendar.getInstance());
        ContractGeneral meta = new ContractGeneral();
        meta.setType(type);
        meta.setUploaded(true);
        document.setMeta(meta);
        // Creating the record returns a URL; the plain PUT that follows stores the PDF bytes
        // there, which the viewing tests read back.
        Entity<Document> created = api().newBuyerDocument(document).execute().body();
        // The response is closed at once because only the upload's side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(created.getValue().getUrl())
                .put(RequestBody.create(MediaType.parse("application/pdf"), PDF)).build()).execute().close();
        return created;
    }

    private long connectAgent() throws IOException {
        // The agent is looked up by an address that must already be in the seeded server;
        // connecting makes them the buyer's agent for the share tests.
        long agent = api().getAgentInfoByEmail("rowan@saguarogate.example").execute().body().getId();
        api().connectBuyerAgent(agent).execute();
        return agent;
    }

    private void openDocuments() {
        screen.drawer("drawer_layout");
        screen.click("Documents");
    }

    /** Picks the file, then uploads it from the tab's add button as a PDF or as photos. */
    private void upload(String radio, File... files) {
        for (File file : files) {
            // Each path is queued with the screen before the dialog's picker opens, in the order
            // given, so a multi-file call yields several picked files.
            screen.pick(file.getPath());
        }
        screen.click("fab_1");
        screen.click("Upload from device");
        // The radio is either radioButtonDoc for a PDF or radioButtonPhotos for images.
        screen.click(radio);
        screen.click("Select");
    }

    private File file(String name, byte[] bytes) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The titles in the grid of the shown tab of that class. */
    private List<String> titles(Class<? extends Fragment> tab) {
        List<String> titles = new ArrayList<>();
        // Only fragments nested one level inside the activity's fragments are searched, and those
        // without a view yet are skipped.
        for (Fragment manager : screen.current().getFragmentManager().getFragments()) {
            for (Fragment fragment : manager.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    collectTitles(fragment.getView(), titles);
                }
            }
        }
        return titles;
    }

    private static void collectTitles(View view, List<String> titles) {
        // A depth-first walk, so titles come back in layout order; the photo test relies on this
        // to expect House0 before House1.
        if (view.getId() == R.id.textViewDocumentTitle) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** The bytes of the file that the phone's viewer was handed last, as that type. */
    private byte[] viewed(String type) throws IOException {
        // The last intent the host opened; this throws if none was opened, since the index would
        // be -1.
        Intent view = screen.hostOpened.get(screen.hostOpened.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        String name = view.getData().getLastPathSegment();
        // The app's copy is read from TurnKeyFiles in external storage by the URI's last path
        // segment.
        return Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "TurnKeyFiles/" + name).toPath());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void buyerViewsEditsAndDeletesALoanDocument() throws IOException {
        // Only the Loans document belongs to this tab; the PurchaseContract one must not show.
        logIn("lena@mail.example", "buyer");
        document("Prequal letter.pdf", "Loans");
        document("Purchase contract.pdf", "PurchaseContract");
        openDocuments();
        // Leaving for My Offers and reopening Documents checks that the list is rebuilt to exactly
        // one entry, not repeated.
        screen.drawer("drawer_layout");
        screen.click("My Offers");
        openDocuments(); // again, after another screen
        assertEquals(Collections.singletonList("Prequal letter.pdf"), titles(ContractDocumentFragment.class));

        screen.click("Prequal letter.pdf");
        assertEquals("Prequal letter.pdf", text(screen.find("textViewFileName")));
        screen.click("buttonView");
        assertArrayEquals(PDF, viewed("application/pdf"));

        // Renaming through the edit form must reach both the toast and the grid.
        screen.click("textViewEditDetails");
        screen.type("editTextDocTitle", "Approval letter.pdf");
        screen.click("Continue");
        assertEquals("File Updated!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Approval letter.pdf"), titles(ContractDocumentFragment.class));

        // After deletion the grid holds no titles at all.
        screen.click("buttonDelete");
        assertEquals("File Removed!", ShadowToast.getTextOfLatestToast());
        assertTrue(titles(ContractDocumentFragment.class).isEmpty());
    }

    @Test
    public void aDocumentWithoutDetailsLeavesTheListShown() throws IOException {
        logIn("mona@mail.example", "buyer");
        document("Prequal letter.pdf", "Loans");
        // A document with no meta is stored beside the proper one; the tab must still list the
        // proper one.
        Document bare = new Document();
        bare.setName("Scan.pdf");
        api().newBuyerDocument(bare).execute();
        openDocuments();
        assertEquals(Collections.singletonList("Prequal letter.pdf"), titles(ContractDocumentFragment.class));
    }

    @Test
    public void sellerUploadsEditsAndDeletesAnSpdsDocument() throws IOException {
        logIn("sid@mail.example", "seller");
        openDocuments();
        // The typed title Disclosure comes back with .pdf added, as seen in the grid assertion
        // below.
        upload("radioButtonDoc", file("spds.pdf", PDF));
        screen.type("editTextDocTitle", "Disclosure");
        screen.click("Continue");
        // the SPDS tab's PDF is an SPDS document, as its photos are
        assertEquals(Collections.singletonList("Disclosure.pdf"), titles(DocumentTabGeneralFragment.class));

        screen.click("Disclosure.pdf");
        screen.click("textViewEditDetails");
        // Typing the full name again keeps it unchanged, while the type and notes are set anew.
        screen.type("editTextDocTitle", "Disclosure.pdf");
        screen.type("spinnerDocType", "SPDS");
        screen.type("editTextDocNotes", "Signed by both owners");
        screen.click("Continue");
        assertEquals("File Updated!", ShadowToast.getTextOfLatestToast());
        // The notes are saved as the meta description; get(0) takes the first of the account's
        // seller documents, which is the only one here.
        assertEquals("Signed by both owners", api().getSellerDocuments().execute().body().get(0).getValue().getMeta().getDescription());
        screen.click("buttonView");
        assertArrayEquals(PDF, viewed("application/pdf"));

        screen.click("buttonDelete");
        assertEquals("File Removed!", ShadowToast.getTextOfLatestToast());
        assertTrue(titles(DocumentTabGeneralFragment.class).isEmpty());
    }

    @Test
    public void buyerOpensADocumentSharedWithTheirAgent() throws IOException {
        logIn("omar@mail.example", "buyer");
        long agent = connectAgent();
        // Only the Title document is shared, so the SHARED tab must list it and not the private
        // Loans one.
        api().buyingShareWithAgent(agent, document("Title report.pdf", "Title").getId()).execute();
        document("Private notes.pdf", "Loans");
        openDocuments();
        screen.click("SHARED");
        assertEquals(Collections.singletonList("Title report.pdf"), titles(DocumentGeneralFragment.class));

        screen.click("Title report.pdf");
        // Found by text rather than by id, unlike the contract tab's buttonView.
        screen.click("View"); // the text of the shown tab's button
        assertArrayEquals(PDF, viewed("application/pdf"));
    }

    @Test
    public void buyerUploadsAPdfThenOpensIt() throws IOException {
        logIn("pia@mail.example", "buyer");
        openDocuments();
        upload("radioButtonDoc", file("deed.pdf", PDF));
        // Deed becomes Deed.pdf; the expected toast is the same one the photo upload shows.
        screen.type("editTextDocTitle", "Deed");
        screen.type("spinnerDocType", "Loans");
        screen.type("editTextDocNotes", "Signed copy");
        screen.click("Continue");
        assertEquals("Photo(s) Uploaded Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Deed.pdf"), titles(ContractDocumentFragment.class));

        screen.click("Deed.pdf");
        screen.click("buttonView");
        assertArrayEquals(PDF, viewed("application/pdf"));
    }

    @Test
    public void aPdfRefusedByTheServerSaysTheUploadFailed() throws IOException {
        logIn("xena@mail.example", "buyer");
        openDocuments();
        upload("radioButtonDoc", file("deed.pdf", PDF));
        screen.type("editTextDocTitle", "Deed");
        screen.type("spinnerDocType", "Loans");
        // The session is dropped after the form is filled but before Continue, so the upload
        // request goes out without it.
        ApiUtils.removeAuthorized(app); // the session has run out
        screen.click("Continue");
        assertEquals("Document Upload Failed..", ShadowToast.getTextOfLatestToast());
        // Besides the failure toast, no dialog shown during the attempt may still be showing.
        assertTrue("no progress dialog stays", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void buyerSharesADocumentWithTheirAgent() throws IOException {
        logIn("ravi@mail.example", "buyer");
        long agent = connectAgent();
        long deed = document("Deed.pdf", "Loans").getId();
        openDocuments();
        screen.click("Deed.pdf");
        screen.click("buttonShare");
        // With one connected agent, the spinner already selects that agent's name.
        assertEquals("Rowan Tillery", ((Spinner) screen.find("spinnerListOfAgents")).getSelectedItem());

        screen.click("buttonShareWithOther");
        assertEquals("Document Shared", ShadowToast.getTextOfLatestToast());
        // The server's list for that agent must hold the seeded document's id first.
        assertEquals(deed, api().buyingDocsWithAgent(agent).execute().body().get(0).getId());
    }

    @Test
    public void photosUploadAsOneDocumentEachAndOpenAsImages() throws IOException {
        logIn("una@mail.example", "buyer");
        openDocuments();
        // Two picked files, uploaded as photos; the extra Upload click below is needed on this
        // path only.
        upload("radioButtonPhotos", file("kitchen.jpg", new byte[] {1, 2, 3}), file("porch.jpg", new byte[] {4, 5}));
        screen.click("Upload");
        screen.type("editTextDocTitle", "House");
        screen.type("spinnerDocType", "Loans");
        screen.click("Continue");
        assertEquals("Photo(s) Uploaded Successfully!", ShadowToast.getTextOfLatestToast());
        // Each photo becomes its own document named by the title plus an index from zero, so House
        // gives House0 and House1.
        assertEquals(Arrays.asList("House0", "House1"), titles(ContractDocumentFragment.class));

        screen.click("House0");
        screen.click("buttonView");
        // Images open with the wildcard image type; only a non-empty file is checked, not its
        // bytes.
        assertTrue(viewed("image/*").length > 0);
    }

    @Test
    public void sharingWithNoAgentOrProviderSaysSoAndSendsNothing() throws IOException {
        logIn("vera@mail.example", "buyer");
        document("Deed.pdf", "Loans");
        openDocuments();
        screen.click("Deed.pdf");
        screen.click("buttonShare");
        // Each message must be on screen; find throws if it is not.
        screen.find("You have no agent to share with yet.");
        screen.find("You have no service provider to share with yet.");
        for (String button : new String[] {"buttonShareWithOther", "buttonShareWithServiceProviders"}) {
            // find throws IllegalArgumentException when nothing matches, which counts as hidden;
            // fail throws an AssertionError that this catch lets through, so a shown button fails
            // the test.
            try {
                screen.find(button);
                fail(button + " is shown");
            } catch (IllegalArgumentException hidden) {
                // as it should be
            }
        }
    }

    @Test
    public void deletingADocumentAlreadyGoneSaysNoFileFound() throws IOException {
        logIn("walt@mail.example", "buyer");
        long deed = document("Deed.pdf", "Loans").getId();
        openDocuments();
        screen.click("Deed.pdf");
        // The document disappears from the server while its detail is still open in the app.
        api().deleteBuyerDocument(deed).execute(); // on another phone

        screen.click("buttonDelete");
        // The app's delete finds nothing and reports it instead of removing it.
        assertEquals("No File Found!", ShadowToast.getTextOfLatestToast());
    }
}
