/*
 * Presenter for a control screen that builds request maps, always starting from the signed-in
 * user's LoginKey, passes them to its model's Rx calls and hands the results to the view. It
 * covers marking and unmarking a vehicle as focused, walking a node tree downward and upward, and
 * paged vehicle search through the inherited list loader. The is_show_count preference is read on
 * each tree request. It sets the showCount parameter and, when on, has each node's count appended
 * to its name.
 */
package com.dorvoro.gps.ui.contorl;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.SPUtil;
import com.dorvoro.gps.entity.Filter;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.entity.ParentNodeEntity;
import com.dorvoro.gps.entity.VehicleEntity;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ContorlPresenter extends BaseListPresenter<VehicleEntity, ContorlContract.Model, ContorlContract.View> {

    public ContorlPresenter(ContorlContract.View view) {
        super(new ContorlModel(), view);
    }

    public void addFocusCar(int objectId) {
        Map<String, Object> map = new HashMap<>();
        // The focus calls send the login key under the key downloadMd5, not loginKey as the tree
        // and list calls do. The response body is ignored, so the view receives nothing on
        // success.
        map.put("downloadMd5", UserHelper.getUserEntity().LoginKey);
        map.put("ObjectId", objectId);
        mModel.addFocus(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    public void deleteFocusCar(int objectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("downloadMd5", UserHelper.getUserEntity().LoginKey);
        map.put("ObjectId", objectId);
        mModel.removeFocus(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }
                });
    }


    public void getChildNode(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        map.put("holdId", id);
        // Read once into a local so the callback appends counts only if this request asked for
        // them, even if the preference changes before the reply.
        int showCount = isShowCount() ? 1 : 0;
        map.put("showCount", showCount);
        mModel.loadChildNodes(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<List<NodeEntity>>() {
                    @Override
                    public void onNext(List<NodeEntity> nodeEntities) {
                        for (NodeEntity entity : nodeEntities) {
                            if (showCount == 1) {
                                // For example, a node named Depot with count 12 becomes Depot(12).
                                entity.setName(entity.getName() + "(" + entity.getCount() + ")");
                            }
                            // Each child is tagged with the requested id as its parent id so the
                            // view can attach it under that node.
                            entity.setPid(id);

                        }
                        mView.notifyNodes(nodeEntities);
                    }
                });
    }


    public void loadParentNode(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        map.put("holdId", id);
        mModel.loadParentNode(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<ParentNodeEntity>() {
                    @Override
                    public void onNext(ParentNodeEntity parentNodeEntity) {
                        // The returned id, parentHoldId and value are mapped into a NodeEntity,
                        // which the view receives before the top-of-tree check.
                        NodeEntity entity = new NodeEntity(parentNodeEntity.id, parentNodeEntity.parentHoldId, parentNodeEntity.value);
                        mView.setParentNode(entity);
                        // When the parent is the signed-in user's own ObjectID, the user's root
                        // has been reached, so the view is also told there is no further parent.
                        if (entity.getId().equals(UserHelper.getUserEntity().ObjectID)) {
                            mView.noParentNode();
                        }
                    }
                });
    }

    private boolean isShowCount() {
        return SPUtil.getBooleanSF(mView.getContext(), "is_show_count", false);
    }


    public void loadGenNode() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // The root request always uses the signed-in user's ObjectID as holdId.
        map.put("holdId", UserHelper.getUserEntity().ObjectID);
        int showCount = isShowCount() ? 1 : 0;
        map.put("showCount", showCount);
        mModel.loadGenNode(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<NodeEntity>() {
                    @Override
                    public void onNext(NodeEntity rootNode) {
                        if (showCount == 1) {
                            rootNode.setName(rootNode.getName() + "(" + rootNode.getCount() + ")");
                        }
                        mView.notifyGenNode(rootNode);
                    }

                });
    }

    public void loadVehicles(boolean isClear) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        map.put("pageIndex", mView.getPageNum());
        map.put("pageSize", mView.getPageSize());
        map.put("sortKey", "");
        map.put("sortDirect", "");
        // One filter with PropertyName MIX and Operation 5 carries the free search text, and the
        // sort key and direction are sent empty.
        Filter fitler = new Filter();
        fitler.PropertyName = "MIX";
        fitler.Value = mView.getSearchText();
        fitler.Operation = 5;
        List<Filter> lstClientFitlers = new ArrayList<>();
        lstClientFitlers.add(fitler);
        map.put("filters", lstClientFitlers);
        // Selected node ids and the search model from the view narrow the search. Page index and
        // size also come from the view, and isClear is passed straight to loadDataList.
        map.put("holdIDs", mView.getNodeSelectIds());
        map.put("typeID", mView.getSearchModel());
        map.put("language", LanguageUtil.getLanguage());
        loadDataList(mModel.loadVehicles(map), isClear);
    }


}
