/*
 * Declares list loads that each take a ListQueryDto and a ListGuiCallback, alongside a few calls
 * with no arguments and onDestroy. The interface holds no state of its own, and when and on which
 * thread the callback is reached is left to its implementations.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

/**
 * Data end point for list queries; each call delivers its list to the given callback.
 */
public interface DataEndPoint extends BaseEndpoint {

    void a(ListQueryDto queryDto, ListGuiCallback listener);

    /**
     * Takes the query first and the listener second, like every other loading method here; this is
     * the reverse of the callback-first order that most DataEndpoints methods use.
     */
    void getMapViewItems(ListQueryDto queryDto, ListGuiCallback listener);

    void d(ListQueryDto queryDto, ListGuiCallback listener);

    void O();

    void B(ListQueryDto queryDto, ListGuiCallback listener);

    void c(ListQueryDto queryDto, ListGuiCallback listener);

    void J();

    void f(ListQueryDto queryDto, ListGuiCallback listener);

    void A(ListQueryDto queryDto, ListGuiCallback listener);

    void u(ListQueryDto queryDto, ListGuiCallback listener);

    void x(ListQueryDto queryDto, ListGuiCallback listener);

    void T(ListQueryDto queryDto, ListGuiCallback listener);

    void k(ListQueryDto queryDto, ListGuiCallback listener);

    void y(ListQueryDto queryDto, ListGuiCallback listener);

    void j(ListQueryDto queryDto, ListGuiCallback listener);

    void q(ListQueryDto queryDto, ListGuiCallback listener);

    void p(ListQueryDto queryDto, ListGuiCallback listener);

    /**
     * Shares its name with DataEndpoints.getPlayNowItems but takes a ListQueryDto and a
     * ListGuiCallback instead of a DataCallback first, so a class implementing both interfaces has
     * two separate overloads.
     */
    void getPlayNowItems(ListQueryDto queryDto, ListGuiCallback listener);

    void w(ListQueryDto queryDto, ListGuiCallback listener);

    void z(ListQueryDto queryDto, ListGuiCallback listener);

    void G(ListQueryDto queryDto, ListGuiCallback listener);

    void t(ListQueryDto queryDto, ListGuiCallback listener);

    void E(ListQueryDto queryDto, ListGuiCallback listener);

    void Q(ListQueryDto queryDto, ListGuiCallback listener);

    void D(ListQueryDto queryDto, ListGuiCallback listener);

    void F(ListQueryDto queryDto, ListGuiCallback listener);

    void M(ListQueryDto queryDto, ListGuiCallback listener);

    void P(ListQueryDto queryDto, ListGuiCallback listener);

    void H(ListQueryDto queryDto, ListGuiCallback listener);

    void K(ListQueryDto queryDto, ListGuiCallback listener);

    void h(ListQueryDto queryDto, ListGuiCallback listener);

    void l(ListQueryDto queryDto, ListGuiCallback listener);

    void s(ListQueryDto queryDto, ListGuiCallback listener);

    void n();

    /**
     * DataEndpoints declares the same signature, so a class implementing both interfaces satisfies
     * both with one onDestroy method.
     */
    void onDestroy();

    void S(ListQueryDto queryDto, ListGuiCallback listener);
}
