/*
 * Pages through messages from the server and hands them out one at a time. The first load builds a
 * filtered query from the types, since and order; later loads follow the next link saved from the
 * previous full page. Each request first waits out any pause of the restore task, then checks
 * battery and network, and only a successful non-empty page replaces the buffer. Callers alternate
 * hasMore and next; next clears the buffer after its last element, so the call after that triggers
 * the next page load.
 */
package com.minonia.mobilecomponents.android.messageminder;

import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.util.DateParser;
import com.minonia.mobilecomponents.android.messageminder.exception.BatteryException;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.exception.NetworkNotAllowedException;
import com.minonia.mobilecomponents.android.messageminder.model.Link2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.model.MessageList;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.GuiEndpoint;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.tasks.TaskEndpoint;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;

import java.io.IOException;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import retrofit2.Call;
import retrofit2.Response;

final class MessageIterator implements MessageFactory.Observer
{
    final boolean requireNetwork;
    final Date since;
    final BatteryState battery;
    final ArrayList types;
    final MessageSyncCondition network;
    final RestoreOrder order;
    final TaskEndpoint restoreTask;
    final MessageManagerImpl manager;
    /**
     * Position of the next message to hand out within messages; reset to 0 on each new page and
     * when a page is used up.
     */
    private int index;
    /**
     * Current page; null when no page is buffered, which is what makes hasMore and next load
     * another page.
     */
    private ArrayList<Message2> messages;
    /**
     * Taken from the API client at construction. It is sent as the count parameter and compared
     * against each page's size to decide whether to look for a next link.
     */
    private int pageSize;
    /**
     * Set once any request succeeds, even with an empty page; until then every load repeats the
     * initial filtered query rather than following nextUrl.
     */
    private boolean fetched;
    /**
     * Link to the following page, or null when the last page had fewer than pageSize messages or
     * carried no next link.
     */
    private String nextUrl;

    MessageIterator(MessageManagerImpl manager, ArrayList types, Date since, RestoreOrder order, BatteryState battery, TaskEndpoint restoreTask, boolean requireNetwork, MessageSyncCondition network)
    {
        this.manager = manager;
        this.types = types;
        this.since = since;
        this.order = order;
        this.battery = battery;
        this.restoreTask = restoreTask;
        this.requireNetwork = requireNetwork;
        this.network = network;
        pageSize = MessageManagerImpl.getApiClient(manager).getPageSize();
    }

    /**
     * Executes one page request and returns true when a non-empty page was loaded; an I/O failure
     * while the restore is paused is requested again once the restore resumes.
     */
    private boolean fetchPage(Call<MessageList> call)
        throws MessageException
    {
        if (restoreTask != null)
        {
            // Reads the pause state and waits while holding the task's lock object, so a notify on
            // that same object can end the wait.
            Object lock = ((MessageRestoreTask.RestoreControl) restoreTask).lockObject();
            synchronized (lock)
            {
                // Block here for as long as the restore is paused
                while (((MessageRestoreTask.RestoreControl) restoreTask).isTaskPaused())
                {
                    try
                    {
                        MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "Restore paused");
                        ((MessageRestoreTask.RestoreControl) restoreTask).restoreStatusForPause();
                        ((MessageRestoreTask.RestoreControl) restoreTask).lockObject().wait();
                        MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "Restore unlocked after pause");
                    }
                    catch (InterruptedException interruptedexception)
                    {
                        MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "Restore interrupted");
                        // An interrupt during a pause ends the fetch with false, which callers
                        // treat as no more messages.
                        return false;
                    }
                }
            }
        }
        // Checked after the pause loop; a low battery is only an error when the restore is not
        // paused at that moment.
        if (battery != null && !battery.isBatteryLevelOk() && (restoreTask == null || !((MessageRestoreTask.RestoreControl) restoreTask).isTaskPaused()))
        {
            throw new BatteryException("Battery not OK");
        }
        // The network condition is only enforced when requireNetwork is false and there is no
        // restore task; with a restore task this check never throws.
        if (!requireNetwork && network != null && !network.isSyncAllowed() && restoreTask == null)
        {
            throw new NetworkNotAllowedException("Network not allowed");
        }
        Response<MessageList> response;
        try
        {
            response = call.execute();
        }
        catch (IOException ioexception)
        {
            if (restoreTask != null)
            {
                boolean pausedFailure;
                Object lock = ((MessageRestoreTask.RestoreControl) restoreTask).lockObject();
                synchronized (lock)
                {
                    pausedFailure = ((MessageRestoreTask.RestoreControl) restoreTask).isTaskPaused();
                }
                if (pausedFailure)
                {
                    // An I/O failure during a pause is not an error; the page is requested
                    // again once the restore resumes, outside the lock that resume3 needs.
                    return fetchPage(call.clone());
                }
            }
            // Any other I/O failure, including every one that happens without a restore task,
            // surfaces as a MessageException.
            throw new MessageException(ioexception);
        }
        boolean result;
        if (response.isSuccessful())
        {
            fetched = true;
            // A successful empty page ends the iteration and leaves messages null.
            messages = new ArrayList<Message2>(manager.updateExtra(((MessageList)response.body()).getMessages()));
            if (messages.size() > 0)
            {
                nextUrl = null;
                // Only a full page is searched for a next link. For example, with pageSize 50, a
                // page of 50 keeps the next href, while a page of 30 leaves nextUrl null and ends
                // paging after it.
                if (messages.size() == pageSize)
                {
                    Iterator links = ((MessageList)response.body()).getLinks().iterator();
                    do
                    {
                        if (!links.hasNext())
                        {
                            break;
                        }
                        Link2 link = (Link2)links.next();
                        if ("next".equals(link.getRel()))
                        {
                            String s1 = link.getHref();
                            // A next link given over http is rewritten to https before it is
                            // stored.
                            if (s1 != null && s1.startsWith("http://"))
                            {
                                s1 = s1.replace("http://", "https://");
                            }
                            nextUrl = s1;
                            break;
                        }
                    }
                    while (true);
                    MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "nextUrl: %s", new Object[] {
                        nextUrl
                    });
                }
                index = 0;
                result = true;
            } else
            {
                messages = null;
                return false;
            }
        } else
        {
            MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "executeMessagesCall Failed ");
            // On an unsuccessful response the manager's error handler runs first; if it returns
            // instead of throwing, the fetch reports false and fetched keeps its previous value.
            manager.throwOnErrorResponse(response);
            result = false;
        }
        return result;
    }

    private boolean loadMessages()
        throws MessageException
    {
        if (!fetched)
        {
            MessageManagerImpl.getApiClient(manager).isRegistered();
            ArrayList arraylist = new ArrayList();
            // With explicit types, each is sent in its string form; otherwise every MessageType is
            // requested, except RCS, which is included only when RCS messages are enabled.
            if (types != null && !types.isEmpty())
            {
                MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "getMessageIterator request with types, date since: %s", new Object[] {
                    since
                });
                MessageType messagetype;
                for (Iterator iterator = types.iterator(); iterator.hasNext(); arraylist.add(messagetype.toString()))
                {
                    messagetype = (MessageType)iterator.next();
                }

            } else
            {
                MessageType amessagetype[] = MessageType.values();
                int i = amessagetype.length;
                int j = 0;
                while (j < i) 
                {
                    MessageType messagetype1 = amessagetype[j];
                    if (!messagetype1.equals(MessageType.RCS) || MessageManagerImpl.getRcsHelper(manager).isRcsMessagesEnabled())
                    {
                        arraylist.add(messagetype1.toString());
                    }
                    j++;
                }
                MessageManagerImpl.getLogger(manager).debug("MessageManagerImpl", "getMessageIterator request with all types, date since: %s", new Object[] {
                    since
                });
            }
            MessageApi messageapi = (MessageApi)((SyncProviderFactory)MessageManagerImpl.getApiProvider(manager)).get();
            String s = manager.buildUrl(null);
            HashMap hashmap = manager.buildHeaders("close");
            String s1 = null;
            // Without a since date the query value stays null; with one, it is written in UTC with
            // millisecond precision and a literal Z.
            if (since != null)
            {
                DateParser dateparser = MessageManagerImpl.getSettingsStore(manager);
                Date date = since;
                ZoneOffset zoneoffset = ZoneOffset.UTC;
                dateparser.getClass();
                s1 = DateParser.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", zoneoffset);
            }
            Call<MessageList> call = messageapi.getMessages(s, hashmap, pageSize, arraylist, s1, order.getOrderString());
            try
            {
                // Any failure from fetchPage, a MessageException included, reaches the caller
                // wrapped in a new MessageException.
                boolean flag = fetchPage(call);
                return flag;
            }
            catch (Throwable throwable)
            {
                throw new MessageException(throwable);
            }
        }
        // Later pages follow the stored link with fresh headers; with no link the iteration is
        // over.
        if (nextUrl != null)
        {
            MessageManagerImpl.getApiClient(manager).isRegistered();
            MessageApi messageapi1 = (MessageApi)((SyncProviderFactory)MessageManagerImpl.getApiProvider(manager)).get();
            String s2 = nextUrl;
            HashMap hashmap1 = manager.buildHeaders("close");
            Call<MessageList> call1 = messageapi1.getMessagesByUrl(s2, hashmap1);
            try
            {
                boolean flag1 = fetchPage(call1);
                return flag1;
            }
            catch (Throwable throwable1)
            {
                throw new MessageException(throwable1);
            }
        } else
        {
            return false;
        }
    }

    public final boolean hasMore()
        throws MessageException
    {
        // A buffered page answers at once; otherwise this triggers a network load, so hasMore can
        // block, wait out a pause or throw.
        return messages != null || loadMessages();
    }

    public final Message2 next(GuiEndpoint guiendpoint)
        throws MessageException
    {
        // Cancellation is checked before any load, so a cancelled endpoint stops iteration even
        // while messages are still buffered.
        if (guiendpoint != null && guiendpoint.shouldCancel())
        {
            throw new CancellationException();
        }
        if (messages != null || loadMessages())
        {
            Message2 message2 = (Message2)messages.get(index++);
            // Example with a 3-message page: the third call returns messages[2], index reaches 3,
            // and the buffer is cleared so the next call loads the following page.
            if (index == messages.size())
            {
                messages = null;
                index = 0;
            }
            return message2;
        } else
        {
            throw new NoSuchElementException();
        }
    }
}
