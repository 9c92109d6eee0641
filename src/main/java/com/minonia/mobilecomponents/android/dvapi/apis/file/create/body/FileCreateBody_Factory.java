/*
 * Builds FileCreateBody objects from a caller-supplied list of files plus XmlBodyArguments taken
 * from a provider. Because it needs that runtime argument, it is wrapped by
 * FileCreateBody_Factory_Impl rather than implementing Factory itself.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create.body;

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.xml.XmlBodyArguments;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel;

import java.util.List;

import javax.inject.Provider;

public final class FileCreateBody_Factory {
  private final Provider<XmlBodyArguments> xmlBodyArgumentsProvider;

  public FileCreateBody_Factory(Provider<XmlBodyArguments> xmlBodyArgumentsProvider) {
    this.xmlBodyArgumentsProvider = xmlBodyArgumentsProvider;
  }

  /**
   * The provider is queried on each call, so each body gets whatever XmlBodyArguments the provider
   * yields at that moment.
   */
  public FileCreateBody get(List<FileCreateModel> files) {
    return newInstance(files, xmlBodyArgumentsProvider.get());
  }

  public static FileCreateBody_Factory create(Provider<XmlBodyArguments> xmlBodyArgumentsProvider) {
    return new FileCreateBody_Factory(xmlBodyArgumentsProvider);
  }

  public static FileCreateBody newInstance(List<FileCreateModel> files,
      XmlBodyArguments xmlBodyArguments) {
    return new FileCreateBody(files, xmlBodyArguments);
  }
}
