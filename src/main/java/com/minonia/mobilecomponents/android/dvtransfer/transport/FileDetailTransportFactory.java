/*
 * Adapts an XmlParserProvider to the ContentQueryTask.ContentQueryTaskFactory interface, so
 * content queries for file details are created by the provider's createTransport. fromXml is the
 * way in from outside the package: it wraps a new factory in an ApplicationInstanceProvider via
 * ofInstance, while the constructor stays package-private.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport;

import com.bridato.syncdrive.android.model.transport.xml.XmlParserProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;

public final class FileDetailTransportFactory implements ContentQueryTask.ContentQueryTaskFactory {

    private final XmlParserProvider xmlTransport;
    
    FileDetailTransportFactory(XmlParserProvider xmlTransport) {
        this.xmlTransport = xmlTransport;
    }
    
    /**
     * Each call builds a new factory around the given provider, so two calls never share an
     * instance created here.
     */
    public static ApplicationInstanceProvider fromXml(final XmlParserProvider xmlTransport) {
        return ApplicationInstanceProvider.ofInstance(new FileDetailTransportFactory(xmlTransport));
    }

    /**
     * Delegates straight to the parser provider's createTransport. All four arguments are passed through
     * unchanged.
     */
    @Override
    public final ContentQueryTask create(FileDetailQueryParameters parameters, 
                                   FolderItem folderItem,
                                   BackgroundTaskCallback<ContentQueryResponse> parser, 
                                   boolean ether) {
        return xmlTransport.createTransport(parameters, folderItem, parser, ether);
    }
}
