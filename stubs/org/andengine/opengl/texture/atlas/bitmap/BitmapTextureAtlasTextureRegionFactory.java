// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory: sizes regions from the asset's PNG/JPEG header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	public static void reset() {
		sAssetBasePath = "";
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return createFromAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = readImageSize(pAssetManager, path);
		pBitmapTextureAtlas.addTextureAtlasSource(path, pTextureX, pTextureY, size[0], size[1]);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		return createTiledFromAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY, pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = readImageSize(pAssetManager, path);
		pBitmapTextureAtlas.addTextureAtlasSource(path, pTextureX, pTextureY, size[0], size[1]);
		return TiledTextureRegion.create(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** Returns {width, height} from a PNG IHDR chunk or a JPEG SOF marker; a missing asset is logged and sized 0x0, as AndEngine's AssetBitmapTextureAtlasSource does. */
	static int[] readImageSize(final AssetManager pAssetManager, final String pPath) {
		final InputStream in;
		try {
			in = pAssetManager.open(pPath);
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pPath, e);
			return new int[] { 0, 0 };
		}
		try (DataInputStream data = new DataInputStream(in)) {
			final int b0 = data.readUnsignedByte();
			final int b1 = data.readUnsignedByte();
			if (b0 == 0x89 && b1 == 'P') {
				data.skipBytes(14); // rest of the signature, chunk length, "IHDR"
				return new int[] { data.readInt(), data.readInt() };
			}
			if (b0 == 0xFF && b1 == 0xD8) {
				while (true) {
					int marker = data.readUnsignedByte();
					while (marker != 0xFF) {
						marker = data.readUnsignedByte();
					}
					do {
						marker = data.readUnsignedByte();
					} while (marker == 0xFF);
					if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
						continue;
					}
					final int length = data.readUnsignedShort();
					if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
						data.readUnsignedByte(); // sample precision
						final int height = data.readUnsignedShort();
						final int width = data.readUnsignedShort();
						return new int[] { width, height };
					}
					data.skipNBytes(length - 2);
				}
			}
			throw new IllegalArgumentException("Not a PNG or JPEG image: " + pPath);
		} catch (final EOFException e) {
			throw new IllegalArgumentException("Truncated image asset: " + pPath, e);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Unreadable image asset: " + pPath, e);
		}
	}
}
