/*
 * Receives the list of network services to show, or an error message.
 */
package app.card.contract.service;

import com.cylalix.masclient.mvp.bean.NetServiceBean;

import java.util.List;

public interface ServiceListView {
    void showServices(List<NetServiceBean> services);

    void showError(String message);
}
