/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): makes texture regions from asset
 * images, sized from the image; a missing asset throws.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(final String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(final Texture texture, final Context context, final String name,
			final int x, final int y) {
		// In this stub x and y are ignored, while AndEngine places the image at that spot in the
		// texture.
		final BitmapFactory.Options size = readSize(context, name);
		return named(new TextureRegion(texture, size.outWidth, size.outHeight), name);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture texture, final Context context,
			final String name, final int x, final int y, final int columns, final int rows) {
		final BitmapFactory.Options size = readSize(context, name);
		return named(new TiledTextureRegion(texture, size.outWidth, size.outHeight, columns, rows), name);
	}

	private static <T extends TextureRegion> T named(final T region, final String name) {
		region.assetName = name;
		return region;
	}

	private static BitmapFactory.Options readSize(final Context context, final String name) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetBasePath + name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// In this stub a missing asset throws, while AndEngine's asset source logs the failure
			// and goes on.
			throw new IllegalArgumentException("Failed loading asset " + assetBasePath + name, e);
		}
		return options;
	}
}
