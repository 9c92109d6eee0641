/*
 * Parcelable state exposing a string data map, its typed Asset config, a key and copy().
 */
package ly.img.android.pesdk.backend.model;

import android.os.Parcelable;

import java.util.Map;

import ly.img.android.pesdk.backend.model.config.Asset;

public interface ModelState<T extends Asset> extends Parcelable {

  Map<String, String> getData();

  T getConfig();

  String getKey();

  ModelState copy();

}
