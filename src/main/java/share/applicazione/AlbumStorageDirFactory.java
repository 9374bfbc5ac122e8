package share.applicazione;

import java.io.File;

/**
 * Where the photos of an album are stored.
 */
abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
