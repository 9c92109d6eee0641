/*
 * Serves list requests from local data and supports only map-view and play-now items; most other
 * DataEndPoint calls throw UnsupportedOperationException, and a few do nothing. Map-view requests
 * go straight to the MapViewItemsProvider on the calling thread. Play-now requests are wrapped in
 * RequestParams tagged PLAY_NOW_ITEMS and put on a RequestsQueue whose executor is this class. The
 * queue later calls execute, which marks the request READY and hands the payload and callback to a
 * loader made by LocalRequestFactory.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.DataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;

public final class LocalDataEndPointImpl implements DataEndPoint,
		RequestsQueue.RequestExecutor<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<QueryDto>> {

    private final com.minonia.android.util.Logger logger;
    private final com.minonia.android.features.locations.mapview.MapViewItemsProvider mapViewDelegate;

    private final com.bridato.syncdrive.android.model.gui.description.local.LocalRequestFactory requestHandlerFactory;

    /**
     * Created last in the constructor with this as executor, so the other fields are already
     * assigned by the time the queue calls back into execute.
     */
    final RequestsQueue<DescriptionContainer<DescriptionItem>, RequestParams<QueryDto>> requestQueue;

	public LocalDataEndPointImpl(com.minonia.android.util.Logger logger,
                                 com.minonia.android.features.locations.mapview.MapViewItemsProvider mapViewDelegate,
                                 com.bridato.syncdrive.android.model.gui.description.local.LocalRequestFactory requestHandlerFactory) {
        this.logger = logger;
        this.mapViewDelegate = mapViewDelegate;
        this.requestHandlerFactory = requestHandlerFactory;
        this.requestQueue = new RequestsQueue<>(logger, 5,
                30, false, this);
    }

	/**
	 * Not served here: calling it always throws UnsupportedOperationException, as do most of the
	 * methods below.
	 */
	@Override
	public void a(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

    /**
     * Bypasses the request queue: the delegate's start and end markers are set before requestItems
     * receives the query and listener.
     */
    @Override
    public void getMapViewItems(ListQueryDto queryDto, ListGuiCallback listener) {
        queryDto.getStartItem();
        mapViewDelegate.markStart();
        queryDto.getEndItem();
        mapViewDelegate.markEnd();
        mapViewDelegate.requestItems(queryDto, listener);
    }

	/**
	 * Has no effect; the listener is never called.
	 */
	@Override
	public void d(ListQueryDto queryDto, ListGuiCallback listener) {
	}

	@Override
	public void O() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void B(ListQueryDto queryDto, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void c(ListQueryDto queryDto, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void J() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void f(ListQueryDto queryDto, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

    @Override
    public void A(ListQueryDto queryDto, ListGuiCallback listener) {
        throw new UnsupportedOperationException();
    }

	@Override
	public void u(ListQueryDto queryDto, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void x(ListQueryDto lQuery, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void T(ListQueryDto query, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void k(ListQueryDto query, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void y(ListQueryDto mReqDesc, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void j(ListQueryDto mReqDesc, ListGuiCallback mlistener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void q(ListQueryDto mReqDesc, ListGuiCallback mlistener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void p(ListQueryDto request, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

    @Override
    public void getPlayNowItems(ListQueryDto queryDto, ListGuiCallback listener) {
        // The PLAY_NOW_ITEMS tag is what execute dispatches on. The request carries the listener
        // and TIMESTAMP priority into the queue.
        final RequestParams params = new RequestParams(queryDto, LocalModelRequestType.PLAY_NOW_ITEMS);
        requestQueue.enqueue(new RequestsQueue.ModelRequest<>(listener, params,
                RequestsQueue.RequestPriorityType.TIMESTAMP));
    }

	@Override
	public void w(ListQueryDto queryDto, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void z(ListQueryDto lQueryDto, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void G(ListQueryDto query, ListGuiCallback mlistener) {
		throw new UnsupportedOperationException();

	}

	@Override
	public void t(ListQueryDto query, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void E(ListQueryDto mRequest, ListGuiCallback mListGuiCallback) {
		throw new UnsupportedOperationException();

	}

	@Override
	public void Q(ListQueryDto mRequest, ListGuiCallback mListGuiCallback) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void D(ListQueryDto mRequest, ListGuiCallback mListGuiCallback) {
		throw new UnsupportedOperationException();

	}

	@Override
	public void F(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();

	}

	@Override
	public void M(ListQueryDto mRequest, ListGuiCallback listener) {
        throw new UnsupportedOperationException();
	}

	@Override
	public void P(final ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void H(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void K(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void h(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void l(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void s(ListQueryDto mRequest, ListGuiCallback listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getExtTaskCount() {
		// Returns -1 in every case.
		return -1;
	}

	@Override
	public void n() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Takes no action when the queue reports a finished request.
	 */
	@Override
	public void notifySuccess(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, RequestParams<QueryDto>>
                          request) {
	}

    @Override
    public void S(ListQueryDto mRequest, ListGuiCallback listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean cancel(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, RequestParams<QueryDto>>
                             request) {
        // Returns false without touching the request.
        return false;
    }

    /**
     * Called by requestQueue for each request it runs.
     */
    @Override
    public void execute(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, RequestParams<QueryDto>>
                          request) {

        final RequestParams<QueryDto> params = request.getParams();
        // The state becomes READY before params are checked, so even a request with null params
        // ends up READY.
        request.setRequestState(RequestsQueue.RequestState.READY);

        if (params != null) {
            // PLAY_NOW_ITEMS is the only type. The casts hold for requests from getPlayNowItems,
            // whose payload is a ListQueryDto and whose callback is the ListGuiCallback it
            // received. A new loader is created per request and given both the queue and the
            // request.
            if (LocalModelRequestType.PLAY_NOW_ITEMS == params.requestType) {
                requestHandlerFactory.create(requestQueue, request).load((ListQueryDto)params.payload,
                        (ListGuiCallback) request.getCallback());
            }
        } else {
            // Null params are only logged; the callback is not invoked.
            logger.d("LocalDataEndPointImpl", "param is null");
        }
    }

    /**
     * The request kinds this endpoint queues; execute dispatches on this value.
     */
    private enum LocalModelRequestType {
        PLAY_NOW_ITEMS
    }

    /**
     * Pairs a request kind with its query payload for the queue.
     */
    public static final class RequestParams <P> {
        LocalModelRequestType requestType;
        P payload;

        public RequestParams(final P payload, final LocalModelRequestType requestType) {
            this.requestType = requestType;
            this.payload = payload;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only when the other object is a RequestParams with the same kind and an equal
            // payload. A null payload makes the instance unequal to everything, itself included.
            return o instanceof RequestParams && payload != null &&
                    requestType == ((RequestParams)o).requestType &&
                    payload.equals(((RequestParams)o).payload);
        }
    }
}
