/*
 * Gives a subfolder named after the album inside the shared public Pictures directory.
 */
package share.applicazione;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {
	@Override
	//locazione in cui memorizzare le foto
	public File getAlbumStorageDir(String albumName) {

		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
