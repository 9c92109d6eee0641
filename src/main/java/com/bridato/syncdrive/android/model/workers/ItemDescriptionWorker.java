/*
 * Serves description lists and deletes items on top of the file handling it inherits. Listing
 * requests go through getDescriptionItems, which picks a summary, playlist-queue, repository or
 * inherited path by the query's item type. getAllItems and deleteSongGroups walk a listing page by
 * page through getPage, which loads descriptions with the cloud provider and cuts them to one
 * page. fetchItems groups items by repository, asks the server API to delete each group, then
 * removes the same entries from client sync asynchronously and reports the outcome to the sync
 * handler. getPage writes page bounds into the query it is given, so a reused query keeps the last
 * page's bounds.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.ClientSyncRepository;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class ItemDescriptionWorker extends FileControllerImpl implements ItemsLoader
{
   /**
    * Takes playlist, collection and album queries through enqueueQuery together with the caller's
    * callback, instead of returning a result.
    */
   private final PlaylistQueryWorker cloudAppListWorker;

   private final SummaryQueryController summaryWorker;

   private final RepositoryQueryController repositoryWorker;

   private final DescriptionListBuilder cloudProvider;

   private final FolderDetailQueryMapper queryMapper;

   /**
    * Server-side API that performs the deletion in fetchItems, with one call per repository group.
    */
   private final UserDvRequestApi dataManager;

   /**
    * Created once in the constructor from the injected factory and reused by every deletion to
    * look up a client-sync repository by repository name.
    */
   private final ClientSyncManager clientSyncManager;

   /**
    * Told whether each asynchronous client-sync delete succeeded or failed; the notification comes
    * from the delete callback, not from fetchItems itself.
    */
   private final VaultSyncManager syncCallbackHandler;

    public ItemDescriptionWorker(Logger2 logger, VaultSyncManager syncCallbackHandler,
                                 SummaryQueryController summaryWorker, FileDescriptionsWorker fileWorker,
                                 PlaylistQueryWorker cloudAppListWorker, RepositoryQueryController repositoryWorker,
                                 DescriptionListBuilder cloudProvider, UserDvRequestApi dataManager,
                                 PathResolver pathResolver, FolderDetailQueryMapper queryMapper,
                                 ClientSyncManagerFactory clientSyncManagerFactory)
    {
       // The logger, file worker and path resolver are kept by the superclass; the logger is used
       // here through the inherited field.
       super(logger, fileWorker, pathResolver);
       this.cloudAppListWorker = cloudAppListWorker;
       this.summaryWorker = summaryWorker;
       this.repositoryWorker = repositoryWorker;
       this.cloudProvider = cloudProvider;
       this.queryMapper = queryMapper;
       this.dataManager = dataManager;
       this.clientSyncManager = clientSyncManagerFactory.create();
       this.syncCallbackHandler = syncCallbackHandler;
    }

   /**
    * Despite its name, this deletes the given items, passing purge through to the delete request.
    * It returns the path of every input item, grouped by repository in HashMap order rather than
    * input order. An empty input returns an empty list and makes no delete calls. Server deletion
    * runs one group at a time inside this call, while the client-sync delete finishes later in its
    * callback, so a returned path does not mean local sync state is updated yet.
    */
   @Override
   public final ArrayList<Path> fetchItems(ArrayList<ItemQueryDto> itemsToDelete, boolean purge)
           throws ModelException
   {
      logger.d("d", "deleteFiles(%d)", itemsToDelete.size());

       final ArrayList<Path> list = new ArrayList<Path>();
       //Items may come from several repositories at once, so they are grouped by repository
       final HashMap<String, List<ItemQueryDto>> byRepo = new HashMap<String, List<ItemQueryDto>>();
       // One RepositoryInfo is reused for every item; each parse overwrites the name before it is
       // read.
       RepositoryInfo repoInfo = new RepositoryInfo();

       for(ItemQueryDto item : itemsToDelete) {
           repoInfo.parseRepositoryName(item.getPath());
           String repoName = repoInfo.getRepositoryName();
           // Browse-folder items get their own key, the repository name followed by a space and
           // the item's own type text, e.g. "Music BROWSE FOLDER" for repository "Music". They are
           // therefore never deleted in the same request as ordinary items of that repository. The
           // match ignores case.
           if("BROWSE FOLDER".equalsIgnoreCase(item.getTypeOfItem())) {
               repoName += " " + item.getTypeOfItem();
           }
           if(!byRepo.containsKey(repoName)) {
               byRepo.put(repoName, new ArrayList<ItemQueryDto>());
           }
           byRepo.get(repoName).add(item);
       }

       for (Map.Entry<String, List<ItemQueryDto>> item : byRepo.entrySet()) {
           logger.d("d", "deleteFiles for repo %s", item.getKey());
           List<ItemQueryDto> items = item.getValue();
           RepositoryInfo entryRepoInfo = new RepositoryInfo();
           // Every group holds at least one item, so index 0 exists; the first item's path gives
           // the repository and its type is used for the whole group.
           entryRepoInfo.parseRepositoryName(items.get(0).getPath());
           final ArrayList<Path> subList = new ArrayList<Path>();
           logger.d("d", "deleteFiles(%d)", items.size());
           String typeOfItem = items.get(0).getTypeOfItem();

           final DeleteQueryParameters dParams = new DeleteQueryParameters();
           ArrayList<Path> itemsList = new ArrayList<Path>();
           for(int i=0; i<items.size(); i++) {
               Path itemPath = items.get(i).getPath();
               itemsList.add(itemPath);
               subList.add(itemPath);
           }
           logger.d("d", "deleteFiles(), branches.size(): %d", itemsList.size());
           dParams.setPurge(purge);
           dParams.setListOfBranches(itemsList);
           // One request carries every path of the group. If it throws, the remaining groups are
           // skipped and no list is returned, although earlier groups were already deleted.
           dataManager.deleteItems(entryRepoInfo, dParams, typeOfItem);
           //Notify the syncEngine
           String itemType = entryRepoInfo.getRepositoryName();
           // Looked up by the parsed repository name, without the browse-folder suffix used for
           // grouping, so both groups of one repository reach the same client-sync repository.
           final ClientSyncRepository clientSyncRepository = clientSyncManager.getClientSync(itemType);
           ArrayList<ClientSyncFolderItem> clientSyncItems = new ArrayList<>(items.size());
           for (ItemQueryDto itm : items) {
               // Items without a file name are left out of the client-sync delete, but their paths
               // are still returned.
               if (itm.getFileName() != null) {
                   ClientSyncFolderItem ficon;
                   // Every "+" is replaced, e.g. "a+b+c.jpg" becomes "a b c.jpg".
                   if(itm.getFileName().contains("+")) {
                       ficon = new ClientSyncFolderItem(itm.getFileName().replace("+", " ")); //the "+" stands for a space
                   } else {
                       ficon = new ClientSyncFolderItem(itm.getFileName());
                   }
                   clientSyncItems.add(ficon);
               }
           }

           // The callback runs when the client-sync delete finishes and returns Unit because it is
           // a Kotlin function type. Each group sends its own notification, so one call over
           // several repositories can report success and failure more than once.
           clientSyncRepository.delete(clientSyncItems,
                   (Boolean success, Throwable throwable) -> {
                       if (success) {
                           logger.d("d", "Delete completed successfully");
                           syncCallbackHandler.notifySyncSucceed(null, true);
                       } else {
                           logger.e("d", "Delete failed with Exception: ", throwable);
                           syncCallbackHandler.notifySyncFailed();
                       }
                       return Unit.INSTANCE;
                   });
           list.addAll(subList);
       }

      return list;
   }


   /**
    * Collects every page of the song-group query first, then deletes page by page. Returns false
    * for a null query or when a delete call returns no paths, and true otherwise, including when
    * the query yields nothing. Hash codes of SongDescriptionItem entries are added to deletedItems
    * before their page's delete call runs.
    */
   public final boolean deleteSongGroups(SongGroupsQueryDtoImpl queryObject, ArrayList<Integer> deletedItems, boolean purge) throws ModelException
   {
      if (queryObject == null)
      {
         return false;
      }
      boolean isDeleteUnsuccessful = false;
      ArrayList<DescriptionContainer<DescriptionItem>> list = new ArrayList<DescriptionContainer<DescriptionItem>>();
      DescriptionContainer<DescriptionItem> container;

      // Pages of 20000 from page 1 until the first empty one. The body is empty: index++ sits in
      // the condition and list.add in the update, so only containers that passed the check are
      // added.
      for (int index = 1; !(container = getPage(queryObject, 20000, index++)).getResultList()
              .isEmpty(); list.add(container)) ;

      for (DescriptionContainer<DescriptionItem> container1 : list)
      {
           List<DescriptionItem> itemsToDelete = container1.getResultList();
           ArrayList<ItemQueryDto> itemsFileToDelete = new ArrayList<ItemQueryDto>();
           for (DescriptionItem item : itemsToDelete)
           {
              if (item instanceof SongDescriptionItem)
              {
                 SongDescriptionItem songDescriptionItem = (SongDescriptionItem) item;
                 deletedItems.add(songDescriptionItem.hashCode());
              }
              // A new query object with only its path set, from the item's id path, stands for
              // each item.
              ItemQueryDto hackItems = new ItemQueryDtoImpl();
              hackItems.setPath(new Path(item.getIdPathFile()));
              itemsFileToDelete.add(hackItems);
           }
           ArrayList<Path> deletelist = fetchItems(itemsFileToDelete, purge);
           // An empty result stops the remaining pages; pages already deleted stay deleted.
           if (deletelist.isEmpty())
           {
              isDeleteUnsuccessful = true;
              break;
           }

      }

      return !isDeleteUnsuccessful;
   }

   /**
    * This function iterates over all items of a described list
    *
    * @param queryObject
    *           the query to be used to retrieve description containers
    *           (paginated)
    * @return a list containing all items
    */
   public final ArrayList<DescriptionItem> getAllItems(ListQueryDto queryObject)
           throws ModelException
   {
      ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();
      // Pages of 20 from page 1 on. For example, 45 items arrive as 20, 20 and 5, and the short
      // third page ends the loop without a fourth request. An exactly full last page costs one
      // more request that comes back empty.
      for (int index = 1;; index++)
      {
         DescriptionContainer<DescriptionItem> container = getPage(queryObject, 20,
            index);
         if (container.getResultList().isEmpty())
         {
            break;
         }
         items.addAll(container.getResultList());
         if (20
            > container.getResultList().size()){
            break;
         }

      }
      return items;
   }

   /**
    * Sets page size and item bounds on the query, loads through the cloud provider, and returns a
    * container marked both first and final with the load's total count. For pageSize 20 and page
    * 2, startItem is 21 and endItem 41. The subtracted offset is 20, so minZeroBaseIndex is 0 and
    * maxZeroBaseIndex is 21, capped at the loaded size. For positive sizes and page numbers the
    * lower bound always works out to 0, so the window starts at the beginning of the loaded list.
    */
   final DescriptionContainer<DescriptionItem> getPage(ListQueryDto queryObject, int pageSize, int pageNumber)
   {

      queryObject.setPageSize(pageSize);
      queryObject.setStartItem((pageNumber - 1) * pageSize + 1);
      queryObject.setEndItem((pageNumber * pageSize) + 1);
      DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
      // The synchronized list is filled from the load; the returned result list is a subList view
      // of it.
      List<DescriptionItem> initialList = Collections.synchronizedList(new ArrayList<DescriptionItem>());
      container.setResultList(initialList);
      CloudAppFolderDetailQueryParameters params = queryMapper.toFolderDetailParameters(queryObject);
      container.setFinalContainer(true);
      container.setFirstContainer(true);
      DescriptionContainer<DescriptionItem> results = cloudProvider.loadDescriptions(params, queryObject, true);
      container.setTotalCount(results.getTotalCount());
      initialList.addAll(results.getResultList());

      // bounds of the requested page within the loaded results
      int minZeroBaseIndex = queryObject.getStartItem() - (queryObject.getStartItem() % pageSize != 0 ?
              queryObject.getStartItem() / pageSize : queryObject.getStartItem() / pageSize - 1) * pageSize - 1;
      int maxZeroBaseIndex = (queryObject.getEndItem()) - (queryObject.getStartItem() % pageSize != 0 ?
              queryObject.getStartItem() / pageSize : queryObject.getStartItem() / pageSize - 1) * pageSize;
      if (maxZeroBaseIndex >= initialList.size())
      {
         maxZeroBaseIndex = initialList.size();
      }
      // With the lower bound at 0, this runs when nothing was loaded: the clamp makes the upper
      // bound 0, and the container reports a total of 0 with its empty list.
      if (maxZeroBaseIndex <= minZeroBaseIndex)
      {
         container.setTotalCount(0);
         return container;
      }

      container.setResultList(initialList.subList(minZeroBaseIndex, maxZeroBaseIndex));
      return container;
   }
    
        /**
         * Album, artist and genre summaries and the playlist, collection and album types are
         * handled only when the query is a CloudAppListQueryDto. Otherwise they fall through past
         * REPOSITORY to the inherited handler, as does a null or unknown type. The playlist branch
         * hands the callback to the queue and returns null; the other branches return their result
         * directly.
         */
        @Override
        public final DescriptionContainer<DescriptionItem> getDescriptionItems(final ListQueryDto queryObject,
                                                                            GuiCallback<DescriptionContainer<DescriptionItem>> callback) {
            DescriptionContainer<DescriptionItem> result = null;
            if (("ALBUMS".equals(queryObject.getTypeOfItem()) || "ARTISTS".equals(queryObject.getTypeOfItem()) || "GENRES".equals(queryObject.getTypeOfItem()))
                    && queryObject instanceof CloudAppListQueryDto) {
                result = summaryWorker.getSummaryDescriptionItems((CloudAppListQueryDto) queryObject);
            } else if (("PLAYLISTS".equals(queryObject.getTypeOfItem()) || "COLLECTIONS".equals(queryObject.getTypeOfItem())
                    || "PICTURE_ALBUMS".equals(queryObject.getTypeOfItem()) || "GALLERY_ALBUMS".equals(queryObject.getTypeOfItem())
                    || "SONG_WITH_SPECIFIC_PLAYLIST".equals(queryObject.getTypeOfItem())
                    || "MOVIES_WITH_SPECIFIC_COLLECTION".equals(queryObject.getTypeOfItem())
                    || "PICTURES_WITH_SPECIFIC_ALBUM".equals(queryObject.getTypeOfItem())
                    || "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryObject.getTypeOfItem())
                    || "PICTURE_ITEM_FROM_PLAYLIST".equals(queryObject.getTypeOfItem())
                    || "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(queryObject.getTypeOfItem())
                    || "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(queryObject.getTypeOfItem())
                    || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(queryObject.getTypeOfItem()))
                    && queryObject instanceof CloudAppListQueryDto) {
                cloudAppListWorker.enqueueQuery((CloudAppListQueryDto) queryObject, callback);
            } else if ("REPOSITORY".equals(queryObject.getTypeOfItem())) {
                result = repositoryWorker.getRepositoryDescriptionsItems(queryObject);
            } else {
                    result = super.getDescriptionItems(queryObject, callback);
    		}
            return result;
        }

}
