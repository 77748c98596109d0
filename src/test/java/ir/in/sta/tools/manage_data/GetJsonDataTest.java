/*
 * Checks that both JSON loaders empty their lists when a later response can't be parsed. Each
 * first loads good data through the stub server, then feeds a new task from the same outer object
 * bad text.
 */
package ir.in.sta.tools.manage_data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetJsonDataTest {

    @Test
    public void badJsonAfterAGoodLoadEmptiesTheLists() throws Exception {
        // Starting is idempotent, and it routes plain-HTTP requests to files under stubs/data.
        StubServer.start();
        GetMainAppJsonData main = new GetMainAppJsonData();
        GetMainAppJsonData.DownloadJsonData task = main.new DownloadJsonData();
        // Calling both steps directly runs the task on the test thread, so results are set before
        // the asserts.
        task.onPostExecute(task.doInBackground());
        assertEquals(DownloadStatus.OK, main.getDownloadStatus());
        assertEquals(3, main.getSlideImages().size());
        assertEquals(1, main.getApps4().size());

        // An object where an array is expected; this task shares the main instance's lists.
        main.new DownloadJsonData().onPostExecute("{\"not\": \"an array\"}");
        assertTrue(main.getApps().isEmpty() && main.getSlideImages().isEmpty() && main.getSpecialImages().isEmpty()
                && main.getApps2().isEmpty() && main.getApps3().isEmpty() && main.getSpecialImages2().isEmpty()
                && main.getApps4().isEmpty());

        GetListAppJsonData list = new GetListAppJsonData();
        GetListAppJsonData.DownloadJsonData listTask = list.new DownloadJsonData();
        listTask.onPostExecute(listTask.doInBackground());
        assertEquals(3, list.getPreviewApps().size());
        // Truncated JSON, a different parse failure.
        list.new DownloadJsonData().onPostExecute("[");
        assertTrue(list.getPreviewApps().isEmpty() && list.getPreviewApps4().isEmpty());
    }
}
