/*
 * Loads one item's details from the server and turns them into the matching DetailItem subclass.
 * buildDetailItem maps the query to file-detail parameters and takes the repository from the query
 * path. For BROWSE FOLDER it fetches folder metadata through the API from AppComponent; otherwise
 * it looks up a file node through the API from ProviderSwitch. The node is copied into a picture,
 * song, movie, document, generic or folder model, and populateItem gives each a DescriptionItem.
 * getDetailedInformation runs this build in a DetailsTask, which reports the item or an error to
 * the callback.
 */
package com.minonia.android.features.details.model;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.CloudAppFolderApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.ContentPermission;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

public final class DetailsProvider {
    /**
     * Also cast to RemoteDescriptionFactory2 for link items and content permission, so the
     * injected instance must be that type.
     */
    private final RemoteDescriptionFactory descriptionBuilder;
    /**
     * Its get result is cast to UserDvRequestApi for file lookups.
     */
    private final ProviderSwitch featureManagerProvider;
    private final DispatcherProvider dispatchers;
    private final MediaQueryHelper assetUtil;
    private final Logger2 logger;
    private final QueryParametersMapper mapper;
    /**
     * Supplies the maximum transcode size in kilobytes used for movie links.
     */
    private final SncConfigManager configuration;
    /**
     * Its get result is cast to CloudAppFolderApi for folder lookups.
     */
    private final AppComponent application;

    public DetailsProvider(final Logger2 logger,
                               final QueryParametersMapper mapper,
                               final MediaQueryHelper assetUtil,
                               final SncConfigManager configuration,
                               final DispatcherProvider dispatchers,
                               final RemoteDescriptionFactory descriptionBuilder,
                               final ProviderSwitch featureManagerProvider,
                               final AppComponent application) {
        this.logger = logger;
        this.mapper = mapper;
        this.assetUtil = assetUtil;
        this.configuration = configuration;
        this.dispatchers = dispatchers;
        this.descriptionBuilder = descriptionBuilder;
        this.featureManagerProvider = featureManagerProvider;
        this.application = application;
    }

    /**
     * Returns null when the lookup yields no node or the type matches no branch; DetailsTask turns
     * that null into an error callback.
     */
    public final DetailItem buildDetailItem(final ItemQueryDtoImpl itemQueryDto) throws ModelException {
        DetailItem detailItem = null;
        FileNode userFileNode = null;
        UserFileNode node = null;
        final FileDetailQueryParameters fileDetailQueryParameters =
                this.mapper.toFileDetailQueryParameters(itemQueryDto);
        // The user API is fetched before the type is checked, so folder queries obtain it too.
        final UserDvRequestApi userDvRequestApi = (UserDvRequestApi) featureManagerProvider.get();
        final RepositoryInfo repositoryInfo = new RepositoryInfo();
        if (itemQueryDto != null) {
            repositoryInfo.parseRepositoryName(itemQueryDto.getPath());
        }
        // A type containing BROWSE FOLDER selects the folder API; any other type looks up a single
        // file node.
        if (itemQueryDto.getTypeOfItem() != null && itemQueryDto.getTypeOfItem().contains("BROWSE FOLDER")) {
            final CloudAppFolderApi cloudAppFolderApi = (CloudAppFolderApi) application.get();
            final CloudAppFolderDetailQueryParameters cloudAppFolderDetailQueryParameters =
                    new CloudAppFolderDetailQueryParameters();
            cloudAppFolderDetailQueryParameters.setListOfBranches(fileDetailQueryParameters.getListOfBranches());
            cloudAppFolderDetailQueryParameters.setVersionUid(null);
            // The folder request asks for the first page of 50 children, sorted by type descending
            // then name ascending, excluding deleted ones, with the hsSlimFolderMeta transaction
            // header.
            cloudAppFolderDetailQueryParameters.setPage(1);
            cloudAppFolderDetailQueryParameters.setCount(50);
            cloudAppFolderDetailQueryParameters.setHeaderXTrans("hsSlimFolderMeta");
            final SortInfoDto sortInfoDto = new SortInfoDto();
            sortInfoDto.setField("type,name");
            sortInfoDto.setSortType("desc,asc");
            cloudAppFolderDetailQueryParameters.setSort(sortInfoDto);
            cloudAppFolderDetailQueryParameters.setShowDeleted(false);
            node = cloudAppFolderApi.getCloudAppFolderDetails(repositoryInfo, cloudAppFolderDetailQueryParameters);
        }
        else {
            userFileNode = userDvRequestApi.findFileNode(repositoryInfo.getRepositoryName(),
                    fileDetailQueryParameters.getHeaderXTrans(),
                    fileDetailQueryParameters.getListOfBranches());
        }
        // Only one of the two nodes is set, depending on which API was called.
        if (userFileNode != null || node != null) {
            if (!"BROWSE FOLDER".equals(itemQueryDto.getTypeOfItem())) {
                // Pictures take lastModified as the taken date and the timeline date as the
                // uploaded date.
                if ("PICTURE".equals(itemQueryDto.getTypeOfItem())) {
                    detailItem = new PictureDetails();
                    this.populateItem(detailItem, userFileNode);
                    detailItem.setName(userFileNode.getName());
                    ((PictureDetails)detailItem).setTakenDate(userFileNode.getLastModified());
                    userFileNode.getContentToken();
                    ((PictureDetails)detailItem).setUploadedDate(userFileNode.getTimelineDate());
                    final String width = userFileNode.getWidth();
                    final String height = userFileNode.getHeight();
                    // Resolution is set only when both width and height are present.
                    if (width != null && height != null) {
                        ((PictureDetails)detailItem)
                                .setResolution(this.assetUtil.formatDimensions(width, height));
                    }
                    // Pictures always get a link built from the content token.
                    detailItem.mDescriptionItem.setLinkFound(true);
                    detailItem.mDescriptionItem.setLinkItem(((RemoteDescriptionFactory2)this.descriptionBuilder)
                            .createImageLinkItem(userFileNode.getContentToken()));
                }
                else if ("SONG".equals(itemQueryDto.getTypeOfItem())) {
                    // Song data goes into ItemDetails fields with other names: genre into
                    // fileName, artist into title, album into checksum, title into type, track
                    // into serverId and duration into path.
                    detailItem = new ItemDetails();
                    new ContentPermission();
                    this.populateItem(detailItem, userFileNode);
                    detailItem.setName(userFileNode.getName());
                    ((ItemDetails)detailItem).setFileName(userFileNode.getGenre());
                    ((ItemDetails)detailItem).setTitle(userFileNode.getArtist());
                    ((ItemDetails)detailItem).setChecksum(userFileNode.getAlbum());
                    ((ItemDetails)detailItem).setType(userFileNode.getTitle());
                    ((ItemDetails)detailItem).setServerId(userFileNode.getTrack());
                    ((ItemDetails)detailItem).setPath(userFileNode.getDuration());
                    ((RemoteDescriptionFactory2)this.descriptionBuilder)
                               .getContentPermission(userFileNode);
                    detailItem.mDescriptionItem.setLinkFound(true);
                    detailItem.mDescriptionItem
                            .setLinkItem(((RemoteDescriptionFactory2)this.descriptionBuilder)
                                    .createAudioLinkItem(userFileNode.getContentToken()));
                }
                else if ("MOVIE".equals(itemQueryDto.getTypeOfItem())) {
                    detailItem = new MovieDetails();
                    new ContentPermission();
                    this.populateItem(detailItem, userFileNode);
                    detailItem.setName(userFileNode.getName());
                    ((MovieDetails)detailItem).setDate(userFileNode.getLastModified());
                    final String duration = userFileNode.getDuration();
                    ((MovieDetails)detailItem).setDuration(duration);
                    // timelineDate is always null on a new MovieDetails, so this always copies it
                    // from the node.
                    if (((MovieDetails)detailItem).getTimelineDate() == null) {
                        ((MovieDetails)detailItem).setTimelineDate(userFileNode.getTimelineDate());
                    }
                    final String width = userFileNode.getWidth();
                    final String height = userFileNode.getHeight();
                    if (width != null && height != null) {
                        ((MovieDetails)detailItem)
                                .setResolution(this.assetUtil.formatDimensions(width, height));
                    }
                    ((RemoteDescriptionFactory2)this.descriptionBuilder)
                            .getContentPermission(userFileNode);
                    // The link counts as found only when the size in KB, by integer division, is
                    // below the configured max; e.g. 2,100,000 bytes is 2050 KB, found with a max
                    // of 3000 but not 2000.
                    detailItem.mDescriptionItem.setLinkFound(userFileNode.getSize() / 1024L < this.configuration.getMaxTranscodeSizeKb());
                    detailItem.mDescriptionItem.setLinkItem(((RemoteDescriptionFactory2)this.descriptionBuilder)
                            .createVideoLinkItem(userFileNode.getContentToken()));
                }
                else if ("DOCUMENT".equals(itemQueryDto.getTypeOfItem())) {
                    // A MIME type other than application/octet-stream gives DocumentDetails; a
                    // missing or octet-stream type is logged and falls back to GenericDetails with
                    // only name and date.
                    final String contentTypeFromFileNode =
                            userFileNode == null ? null : userFileNode.getMimeType();
                    if (contentTypeFromFileNode != null && !"application/octet-stream".equals(contentTypeFromFileNode)) {
                        detailItem = new DocumentDetails();
                        this.populateItem(detailItem, userFileNode);
                        detailItem.setName(userFileNode.getName());
                        ((DocumentDetails)detailItem).setDate(userFileNode.getLastModified());
                    }
                    else {
                        String name = null;
                        if (userFileNode != null) {
                            name = userFileNode.getName();
                        }
                        this.logger.warn("b", "getDetailedItem(): NotSupportedDetailDescriptionItem %s", name);
                        detailItem = new GenericDetails();
                        this.populateItem(detailItem, userFileNode);
                        detailItem.setName(userFileNode.getName());
                        ((GenericDetails)detailItem).setDate(userFileNode.getLastModified());
                    }
                }
            }
            else {
                // Folder details take name, last-modified date and child count from the folder
                // node.
                final FolderDetails folderDetails = new FolderDetails();
                this.populateItem(folderDetails, node);
                folderDetails.setName(node.getName());
                folderDetails.setDate(node.getLastModified());
                folderDetails.setCount(node.getCount());
                detailItem = folderDetails;
            }
        }
        return detailItem;
    }

    /**
     * Each item gets a new DescriptionItem filled from the node; callers read mDescriptionItem
     * afterwards, so this must run before any link or format access.
     */
    private void populateItem(final DetailItem item, final FileNode fileNode) {
        final DescriptionItem descriptionItem = new DescriptionItem();
        this.descriptionBuilder.populateDescriptionItem(descriptionItem, fileNode);
        item.mDescriptionItem = descriptionItem;
    }

    /**
     * Builds nothing itself; DetailsTask runs buildDetailItem and hands the outcome to the
     * callback.
     */
    public final void getDetailedInformation(final ItemQueryDtoImpl itemQueryDto, final TaskBoundCallback taskBoundCallback) {
        this.logger.debug("b", "getDetailedInformation()", new Object[0]);
        new DetailsTask(dispatchers, this, itemQueryDto, taskBoundCallback).execute();
    }

    /**
     * Bridges buildDetailItem to a TaskBoundCallback: doInBackground builds the item and keeps any
     * ModelException, then onPostExecute picks success or error.
     */
    protected static final class DetailsTask extends BackgroundTask {
        protected final TaskBoundCallback callback;
        protected final ItemQueryDtoImpl query;
        protected final DetailsProvider owner;
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the build
         * succeeds or returns null.
         */
        protected ModelException error;

        public DetailsTask(DispatcherProvider provider, final DetailsProvider detailsProvider,
                           final ItemQueryDtoImpl itemQueryDtoImpl, final TaskBoundCallback callback) {
            super(provider);
            this.owner = detailsProvider;
            this.query = itemQueryDtoImpl;
            this.callback = callback;
        }

        @Override
        public final Object doInBackground() {
            try {
                return this.owner.buildDetailItem(this.query);
            }
            catch (ModelException ex) {
                this.error = ex;
                return null;
            }
        }

        @Override
        public final void onPostExecute(final Object o) {
            final DetailItem detailItem = (DetailItem)o;
            // Three outcomes: a non-null item goes to onSuccess, a caught ModelException to
            // handleError, and a null item without an exception to handleError with an empty
            // ModelException. Each branch casts the callback, so it must also be an
            // ErrorAwareCallback.
            if (detailItem != null) {
                ((ErrorAwareCallback)callback).onSuccess(detailItem);
            }
            else if (this.error != null) {
                ((ErrorAwareCallback)callback).handleError(this.error);
            }
            else {
                ((ErrorAwareCallback)callback).handleError(new ModelException("", ""));
            }
        }
    }
}
