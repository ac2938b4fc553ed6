/*
 * Gets the system media scanner to index one file. The constructor connects, the connected
 * callback scans the file, and the completion callback disconnects, so each instance serves one
 * scan.
 */
package brirelio.hairstyle.haircolor.changer.Helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient
{
    private MediaScannerConnection mMs;
    private File mFile;

    public SingleMediaScanner(Context context, File f) {
        mFile = f;
        mMs = new MediaScannerConnection(context, this);
        mMs.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        Log.d("mediascanner", "onMediaScannerConnected: ");
        // A null MIME type lets the scanner infer the type from the file extension.
        mMs.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("mediascanner", "onmediascanner disconnected: ");
        mMs.disconnect();
    }
}
