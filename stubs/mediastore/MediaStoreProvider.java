// Stand-in for the device's media store (the "media" provider), which Robolectric does not have:
// rows inserted into Downloads, the bytes written to them, their updates and deletions.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaStoreProvider extends ContentProvider {
    public final Map<Long, ContentValues> rows = new ConcurrentHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Selection and args are ignored here and in delete, and only the id in the uri picks the row;
     * the media store also applies the selection.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        long id = ContentUris.parseId(uri);
        dataFile(id).delete();
        return rows.remove(id) == null ? 0 : 1;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (!rows.containsKey(id)) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(dataFile(id), ParcelFileDescriptor.parseMode(mode));
    }

    /** The bytes written to a row. */
    public byte[] bytesOf(Uri uri) throws IOException {
        return Files.readAllBytes(dataFile(ContentUris.parseId(uri)).toPath());
    }

    private File dataFile(long id) {
        return new File(getContext().getCacheDir(), "media-" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Queries are not answered: this stub returns null where the media store returns a cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
