/*
 * Turns a text search query into client-sync matchers and runs them as a paged folder search.
 * buildSearchResult URL-decodes the query and passes it to filterQuery, which intersects the
 * filters that buildFilters gathers. Those filters are content-type flags, date windows, field
 * values, the selected date range and a type matcher. Each parser scans the whole query for every
 * occurrence of its key. Repeats of one key are joined by union, and the different filters are
 * then intersected. The ClientSyncManager built in the constructor serves both the search and
 * clearClientSyncCache.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.di.ServicesFactory;
import com.minonia.android.features.logout.LogoutCallback;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.matcher.Comparator;
import com.minonia.mobilecomponents.android.clientsync.matcher.RangeMatcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SearchAttribute;
import com.minonia.mockable.android.text.TextWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ClientSyncQueryBuilder {
    protected final ClientSyncManager clientSyncManager;
    protected final ClientSyncMapper clientSyncHelper;
    /**
     * Each value from this provider is cast to Calendar in addDateFilters and used to add one
     * month to a date.
     */
    private final ServicesFactory calendarProvider;
    protected final Logger2 logger;
    protected final TextWrapper textHelper;
    protected final FormatUtils urlEncoder;

    public ClientSyncQueryBuilder(final Logger2 logger2, final FormatUtils urlEncoder, final ServicesFactory calendarProvider, final TextWrapper textHelper, final ClientSyncManagerFactory clientSyncManagerFactory, final ClientSyncMapper clientSyncHelper) {
        this.logger = logger2;
        this.urlEncoder = urlEncoder;
        this.calendarProvider = calendarProvider;
        this.textHelper = textHelper;
        // The manager is created once here, so every search and cache clear on this builder uses
        // the same instance.
        this.clientSyncManager = clientSyncManagerFactory.create();
        this.clientSyncHelper = clientSyncHelper;
    }

    /**
     * A null range adds nothing. Otherwise it adds one inclusive window on DATE_TAKEN: for start
     * 1000 and end 2000, values from 1000 to 2000 match, including both ends.
     */
    protected static void addDateRangeFilter(final DateRange dateRange, final ArrayList list) {
        if (dateRange != null) {
            final long startDate = dateRange.getStartDate();
            final long endDate = dateRange.getEndDate();
            final ArrayList list2 = new ArrayList<>();
            // This matcher is used only to combine the two bounds with allOf.
            final RangeMatcher matcher = new RangeMatcher();
            final SearchAttribute attribute = SearchAttribute.DATE_TAKEN;
            list2.add(new RangeMatcher(attribute, startDate, Comparator.GREATER_THAN_OR_EQUAL));
            list2.add(new RangeMatcher(attribute, endDate, Comparator.LESS_THAN_OR_EQUAL));
            list.add(matcher.allOf(list2));
        }
    }

    protected static void addContentTypeFilters(final String s, final HashSet<Long> set) {
        int fromIndex = 0;
        while (fromIndex != -1) {
            fromIndex = s.indexOf("contentType:", fromIndex);
            if (-1 != fromIndex) {
                final int start = fromIndex + "contentType:".length();
                final int star = s.indexOf('*', start);
                // The text is URL-decoded, then backslashes are removed, then it is trimmed and
                // outer quotes are stripped, in that order, before the prefix test.
                final String trim = unquote(URLDecoder.decode(s.substring(start, star == -1 ? start : star + 1)).replaceAll("\\\\", "").trim());
                // type flags of the client sync query
                if (trim.startsWith("image/*")) {
                    set.add(32L);
                }
                else if (trim.startsWith("video/*")) {
                    set.add(64L);
                }
                else if (trim.startsWith("audio/*")) {
                    set.add(16L);
                }
                // Moving one past the match makes the next indexOf find the following occurrence.
                // The loop ends when indexOf returns -1.
                fromIndex++;
            }
        }
    }

    /**
     * For each "<key>:[...]" it reads the first space-separated token as day/month/year and
     * matches a one-month window starting at local midnight of that day. For "15/03/2020 TO x" the
     * window is at least 15 Mar 2020 and less than 15 Apr 2020.
     */
    private void addDateFilters(final String str, final ArrayList filters, final SearchAttribute attribute) {
        final ArrayList list = new ArrayList<>();
        final MediaMatcher matcher = new MediaMatcher();
        int fromIndex = 0;
        while (fromIndex != -1) {
            final String prefix = attribute.getKey() + ":[";
            fromIndex = str.indexOf(prefix, fromIndex);
            if (-1 != fromIndex) {
                // Each match must be followed by a ']', because the substring end comes from
                // indexOf(']'), and -1 there throws.
                final String range = URLDecoder.decode(str.substring(prefix.length() + fromIndex, str.indexOf(']', prefix.length() + fromIndex)));
                // Moves the search position past this prefix and range, so the next loop step
                // looks for the next occurrence of the key.
                fromIndex = range.length() + prefix.length() + fromIndex;
                final Logger2 logger = this.logger;
                logger.debug("m", "range = %s", range);
                // Only the lower bound of the range is used; whatever follows the first space is
                // ignored.
                final String from = range.split(" ")[0].replaceAll("\\\\", "");
                logger.debug("m", "from = %s", from);
                // dates are written as day/month/year
                final String[] split = from.split("/");
                // The token must split into three numeric parts. Fewer parts throw
                // ArrayIndexOutOfBoundsException, and text that is not a number throws
                // NumberFormatException.
                final String year = split[2];
                final String month = split[1];
                final String day = split[0];
                final RangeMatcher rangeMatcher = new RangeMatcher();
                // A year before 1970 gives a single matcher for values below 0 instead of a month
                // window.
                if (1970 > Integer.parseInt(year)) {
                    list.add(new RangeMatcher(attribute, 0L, Comparator.LESS_THAN));
                }
                else {
                    // The Date constructor counts years from 1900 and months from 0, so 15/03/2020
                    // becomes Date(120, 2, 15).
                    final Date instance = new Date(Integer.parseInt(year) - 1900, Integer.parseInt(month) - 1, Integer.parseInt(day));
                    final Calendar calendar = (Calendar) this.calendarProvider.get();
                    calendar.setTime(instance);
                    // one month after the given date
                    calendar.add(2, 1);
                    final Date time = calendar.getTime();
                    final ArrayList list2 = new ArrayList<>(2);
                    list2.add(new RangeMatcher(attribute, instance.getTime(), Comparator.GREATER_THAN_OR_EQUAL));
                    list2.add(new RangeMatcher(attribute, time.getTime(), Comparator.LESS_THAN));
                    list.add(rangeMatcher.allOf(list2));
                }
            }
        }
        // If the key never appears, no filter is added. Otherwise each occurrence is an
        // alternative, joined by union.
        if (!list.isEmpty()) {
            filters.add(matcher.union(list));
        }
    }

    /**
     * Quotes are stripped only when the string both starts and ends with '"'. So "\"cat\"" becomes
     * "cat", while "\"cat" is returned unchanged.
     */
    protected static String unquote(final String str) {
        String substring = str;
        if (str.startsWith("\"")) {
            substring = str;
            if (str.endsWith("\"")) {
                substring = str.substring(1, str.length() - 1);
            }
        }
        return substring;
    }

    /**
     * Clearing runs through the manager's storage. ClearCacheCallback then logs the outcome and
     * notifies the optional logout callback.
     */
    public final void clearClientSyncCache(@Nullable final LogoutCallback logoutCallback) {
        this.clientSyncManager.getStorage().onSyncEvent(new ClearCacheCallback(this, logoutCallback));
    }

    @NonNull
    protected MediaMatcher filterQuery(final RepositoryInfo repositoryInfo, final FolderDetailQueryParameters folderDetailQueryParameters, final MediaMatcher matcher, final String s) {
        // Intersecting means a node must satisfy every filter that buildFilters returns.
        return (MediaMatcher) matcher.intersect(this.buildFilters(repositoryInfo, folderDetailQueryParameters, matcher, s));
    }

    /**
     * The content-type set is filled first and the "file:true" flag is added after it. The set is
     * only turned into a matcher at the end, so both feed the same forTypes call.
     */
    protected ArrayList<Matcher> buildFilters(final RepositoryInfo repositoryInfo, final FolderDetailQueryParameters folderDetailQueryParameters, final MediaMatcher matcher, final String s) {
        final HashSet<Long> set = new HashSet<Long>();
        final ArrayList<Matcher> list = new ArrayList<>();
        addContentTypeFilters(s, set);
        this.addDateFilters(s, list, SearchAttribute.DATE_TAKEN);
        this.addDateFilters(s, list, SearchAttribute.DATE_MODIFIED);
        this.addFieldFilters(s, ClientSyncAttribute.TITLE, list, false, false);
        this.addFieldFilters(s, ClientSyncAttribute.NAME, list, false, false);
        this.addFieldFilters(s, ClientSyncAttribute.FAVORITE, list, true, false);
        // The flag is added only when the query begins with "file:true", not when it appears later
        // in the query.
        if (s.startsWith("file:true")) {
            set.add(4L);
        }
        addDateRangeFilter(folderDetailQueryParameters.getSelectedDateRange(), list);
        // The type matcher is added even when no flag was found, so the list is never empty.
        list.add(matcher.forTypes(set));
        return list;
    }

    /**
     * A value runs from the character after "<name>:" either through the closing quote, when it
     * starts with '"', or through the next space, or else to the end of the string. For `title:"my
     * trip" x`, the value "\"my trip\"" is decoded and unquoted to "my trip".
     */
    protected final void addFieldFilters(final String str, final ClientSyncAttribute attribute, final ArrayList filters, final boolean isBoolean, final boolean encodeFirst) {
        final ArrayList list = new ArrayList<>();
        final MediaMatcher matcher = new MediaMatcher();
        int fromIndex = 0;
        while (fromIndex != -1) {
            fromIndex = str.indexOf(attribute.getName() + ":", fromIndex);
            if (-1 != fromIndex) {
                final int keyEnd = attribute.getName().length() + fromIndex;
                final int valueStart = keyEnd + 1;
                // Searching from one past the value start keeps the opening quote from being found
                // as the closing one.
                final int searchStart = keyEnd + 2;
                // The result is -1 for an unquoted value or a missing closing quote, and both
                // cases fall back to ending at a space.
                int endIndex = str.startsWith("\"", valueStart) ? str.indexOf('\"', searchStart) : -1;
                String s;
                if (-1 != endIndex) {
                    // Including the closing quote lets unquote strip both quotes.
                    endIndex++;
                    // ^2Q is an escaped double quote
                    s = str.substring(valueStart, endIndex).replace("^2Q", "\"");
                }
                else {
                    int index = str.indexOf(' ', searchStart);
                    if (-1 != index) {
                        // The space is kept in the value and removed by the trim that follows.
                        index++;
                        s = str.substring(valueStart, index);
                    }
                    else {
                        s = str.substring(valueStart);
                    }
                }
                if (!TextUtils.isEmpty(s)) {
                    // With encodeFirst, the value is encoded and '+' is replaced by %2B before
                    // decoding. A decode failure is then logged and the value kept; without
                    // encodeFirst the failure is rethrown.
                    if (encodeFirst) {
                        s = this.urlEncoder.encode(s).replace("+", "%2B");
                    }
                    try {
                        s = URLDecoder.decode(s);
                    }
                    catch (IllegalArgumentException ex) {
                        final Logger2 logger = this.logger;
                        logger.error("m", "Failed to decode %s", ex, s);
                        if (!encodeFirst) {
                            throw ex;
                        }
                        logger.debug("m", "Ignoring exception in second decoding phase");
                    }
                    s = unquote(s.replaceAll("\\\\", "").trim());
                }
                // Boolean.parseBoolean is true only for "true", ignoring case, so "favorite:true"
                // gives "1" and any other value, including empty, gives "0".
                if (isBoolean) {
                    if (Boolean.parseBoolean(s)) {
                        s = "1";
                    }
                    else {
                        s = "0";
                    }
                }
                // A matcher is added even for an empty value.
                list.add(new MediaMatcher(attribute, s));
                fromIndex++;
            }
        }
        if (!list.isEmpty()) {
            filters.add(matcher.union(list));
        }
    }

    public final NodePage<FileNode> buildSearchResult(final RepositoryInfo repositoryInfo, final FolderDetailQueryParameters folderDetailQueryParameters, final MediaMatcher matcher) {
        // The whole query is decoded here, and the parsers decode each extracted part again.
        final String decode = URLDecoder.decode(folderDetailQueryParameters.getSearchQuery().getQuery());
        // A new, empty MediaMatcher becomes the base of the filters. The caller's matcher is
        // passed to folderItemSource as a separate argument.
        final MediaMatcher filterQuery = this.filterQuery(repositoryInfo, folderDetailQueryParameters, new MediaMatcher(), decode);
        final Integer page = folderDetailQueryParameters.getPage();
        final Integer count = folderDetailQueryParameters.getCount();
        final ClientSyncMapper clientSyncHelper = this.clientSyncHelper;
        // Page and count become the Limit that pages the source, and the sort set comes from the
        // same parameters.
        final Limit pageRequest = ClientSyncMapper.toPageRequest(page, count);
        final Set sortSet = ClientSyncMapper.toSortSet(folderDetailQueryParameters);
        return clientSyncHelper.toPagedList(this.clientSyncManager.folderItemSource(Collections.emptySet(), sortSet, filterQuery, matcher, pageRequest));
    }
}
