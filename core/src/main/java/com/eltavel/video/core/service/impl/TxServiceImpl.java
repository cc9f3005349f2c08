/*
 * Meeting room service: it creates or reuses one room per phone number, keeps each room's member
 * list in the database, and gets IM sdk accounts and chat groups over HTTP through send. detail
 * serves the presenter and isEnter a joiner, while createUser and inviteUser store member lists
 * and the other methods update or read rows by room number. send turns any non-"1" IM code into an
 * empty map, which saveUser and ImTxRoom read as failure.
 */
package com.eltavel.video.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.eltavel.video.core.common.Constant;
import com.eltavel.video.core.dao.TeleconferenceUserRoomDao;
import com.eltavel.video.core.dao.TxVideoUserDao;
import com.eltavel.video.core.enums.IMAppCodeEum;
import com.eltavel.video.core.enums.TxUserTypeEnum;
import com.eltavel.video.core.pojo.entity.TeleconferenceUserRoomEntity;
import com.eltavel.video.core.pojo.vo.SdkAccountVO;
import com.eltavel.video.core.pojo.vo.TxRoomDetailVO;
import com.eltavel.video.core.pojo.vo.TxUserListVO;
import com.eltavel.video.core.pojo.vo.im.IMCreatGroupReqVO;
import com.eltavel.video.core.pojo.vo.im.ImGroup;
import com.eltavel.video.core.pojo.vo.push.GoEasyUnicastVO;
import com.eltavel.video.core.service.TxService;
import com.ebaiyihui.framework.response.BaseResponse;
import com.google.common.base.Joiner;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * @Description 腾讯云
 */
@Service
public class TxServiceImpl implements TxService {
    private static final Logger log = LoggerFactory.getLogger(TxServiceImpl.class);
    private static final SecureRandom ROOM_NUM_RANDOM = new SecureRandom();
    /**
     * Only the ten digits, so every generated room number is all digits.
     */
    private static final char[] ROOM_NUM_CHARS = "1234567890".toCharArray();
    @Resource
    private TeleconferenceUserRoomDao teleconferenceUserRoomDao;
    @Resource
    private TxVideoUserDao txVideoUserDao;

    @Value("${tx.im_create_url}")
    private String imCreateUrl;

    /**
     * IM endpoint that maps user ids to sdk accounts; the request body is {appCode: [userIds]}.
     */
    @Value("${tx.im_sdk_account_url}")
    private String imSdkAccountUrl;

    @Value("${push.go_easy_unicast}")
    private String goEasyUrl;

    /**
     * 批量新增多个用户
     * @param videoUserVO
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResponse<?> createUser(TxVideoUserVO videoUserVO) {
        // The delete below and the insert in saveUser share one transaction. Failures mark it
        // rollback-only instead of throwing, so errors reach the caller as a BaseResponse.
        try {
            List<TxUserVO> userVOList = videoUserVO.getUserVOList();
            String roomNum = videoUserVO.getRoomNum();

            //幂等性：重复进入相同会议室的时候，批量删除原有成员列表重新创建，因为要从IM那边重新获取sdk_account和sdk_type
            txVideoUserDao.deleteUserList(roomNum);

            //如果会议成员列表为空，说明会议已结束，直接返回。后续业务为会议还存在的时候保存会议成员列表
            if(CollectionUtils.isEmpty(userVOList)){
                return BaseResponse.success();
            }

            List<String > userIds = userVOList.stream().map(TxUserVO::getUserId).collect(Collectors.toList());

            // saveUser returns true on failure, meaning the sdk-account lookup came back empty.
            if(saveUser(videoUserVO, userVOList, userIds)){
                //未取到sdk account，回滚上面的删除，保留原有成员列表
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseResponse.error("get sdk account error!");
            }
        } catch (Exception e) {
            log.error("create tx video user error,e=",e);
            //手动回滚
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseResponse.error("create tx video user error!");
        }
        return BaseResponse.success();
    }

    /**
     * 保存会议成员
     * @param videoUserVO
     * @param userVOList
     * @param userIds
     * @return
     */
    private boolean saveUser(TxVideoUserVO videoUserVO, List<TxUserVO> userVOList, List<String> userIds) {
        // Builds the lookup body; for example, ids m1 and m2 give {EHOS_DOCTOR: [m1, m2]}.
        Map<String, Object> map = new HashMap<>();
        String imAppCode =  IMAppCodeEum.EHOS_DOCTOR.getName();
        map.put(imAppCode, userIds);
        //批量获取腾讯云SDK Account
        Map<String, Object> resultMap = send(imSdkAccountUrl, map);
        // An empty map means send saw a non-"1" code, so nothing is inserted and true tells the
        // caller to fail.
        if(resultMap.isEmpty()){
            return true;
        }
        // setTxUser changes the list entries in place, so insertList stores the status and sdk
        // fields it set.
        setTxUser(userVOList, imAppCode, resultMap);
        //保存会议成员列表
        txVideoUserDao.insertList(videoUserVO.getRoomNum(), userVOList);
        return false;
    }

    /**
     * 消息推送
     * @param goEasyUnicastVO
     */
    private void push(GoEasyUnicastVO goEasyUnicastVO){
        // Only logs the reply and never checks its code; an HTTP exception propagates to the catch
        // in inviteUser.
        RestTemplate restTemplate = new RestTemplate();
        log.info("video goEasy rest req param ="+ JSONObject.toJSONString(goEasyUnicastVO));
        BaseResponse baseResponse = restTemplate.postForObject(goEasyUrl, goEasyUnicastVO, BaseResponse.class);
        log.info("video goEasy rest res baseResponse ="+ JSONObject.toJSONString(baseResponse));
    }

    /**
     * Joins the recipients into one comma-separated string and builds the body from inviter name,
     * fixed text and room number; for example, ids m3 and m4 give userId "m3,m4".
     */
    private GoEasyUnicastVO initGoEasy(List<String> userIds , String inviterName, String roomNum) {
        GoEasyUnicastVO goEasyUnicastVO = new GoEasyUnicastVO();
        goEasyUnicastVO.setUserId(Joiner.on(",").join(userIds));
        goEasyUnicastVO.setBody(inviterName.concat(Constant.INVITATION_PUSH_CONTENT).concat(roomNum));
        goEasyUnicastVO.setBusiCode(Constant.INVITATION_PUSH_CODE);
        return goEasyUnicastVO;
    }



    private void setTxUser(List<TxUserVO> userVOList,String imAppCode, Map<String, Object> resultMap) {
        // Round-trips the untyped value through JSON to get typed SdkAccountVO entries.
        List<SdkAccountVO> sdkAccountVOList = JSONArray.parseArray(JSONArray.toJSONString(resultMap.get(imAppCode)), SdkAccountVO.class);
        //创建腾讯会议成员信息
        for (TxUserVO txUserVO : userVOList) {
            boolean isPresenter = TxUserTypeEnum.PRESENTER.getName().equals(txUserVO.getType());
            // A status sent by the caller is never kept and only marks the member. A participant
            // with a null status gets 1, a participant with status 1 gets 2, and a presenter
            // always gets 2.
            boolean isMeeting = txUserVO.getStatus() != null;
            //非主持人且未带状态的成员状态置为1，其余置为2
            if( !isPresenter && !isMeeting ){
                txUserVO.setStatus(1);
            }else{
                txUserVO.setStatus(2);
            }
            // Matches by userId, and the first hit wins; a member with no match keeps the
            // sdkAccount and sdkType it arrived with.
            for (SdkAccountVO sdkAccountVO : sdkAccountVOList) {
                if(txUserVO.getUserId().equals(sdkAccountVO.getUserId())){
                    txUserVO.setSdkAccount(sdkAccountVO.getSdkAccount());
                    txUserVO.setSdkType(imAppCode);
                    break;
                }
            }
        }
    }

    /**
     * synchronized, so on this service instance detail calls run one at a time and another detail
     * call cannot interleave between the phone lookup and the insert that may follow it.
     */
    @Override
    public synchronized BaseResponse<?> detail(String phone, String userId, String name) {
        TxRoomDetailVO txRoomDetailVO = new TxRoomDetailVO();
        try {
            // On every path the caller is built first, including a remote sdk-account lookup, and
            // a failure there ends in the catch below.
            TxUserVO txUserVO = getTxUserVO(phone , userId , name);
            TeleconferenceUserRoomEntity roomEntityDB = teleconferenceUserRoomDao.queryByPhone(phone);
            //1、如果数据库没记录，新增会议信息，
            if(roomEntityDB == null){
                return createTxRoom(phone , userId , name , txRoomDetailVO , txUserVO);
            }

            String roomNum = roomEntityDB.getRoomNum();
            String txRoomNum = roomEntityDB.getTxRoomNum();
            //2、如果有记录，之前因为IM接口调用失败，没拿到腾讯会议房间信息();如果IM接口返回空，则无法调用腾讯接口
            if(txRoomNum == null || "".equals(txRoomNum)){
                //如果接口调用失败，更新表
                return updateTxRoomInfo(userId, name, txRoomDetailVO, roomNum , txUserVO);
            }else{
                List<TxUserVO> txUserVOS = txVideoUserDao.selectAll(roomNum);
                if(txUserVOS.isEmpty()){
                    //3、当前会议成员为空，则直接添加当前进入人员，并设置成主持人
                    txUserVOS.add(txUserVO);
                    txVideoUserDao.insertOne(txUserVO ,roomNum , 2);
                }else{
                    //4、会议成员已存在，更新与当前手机号、姓名匹配的成员的userId
                    txUserVOS.forEach(user -> {
                        // The new userId is set only on the returned objects; nothing is written
                        // back to the database here.
                        if(user.getPhone().equals(phone) && user.getUserName().equals(name)){
                            user.setUserId(userId);
                        }
                    });
                }

                // The name comes from the room row, so a rename made through editRoomName shows up
                // here.
                txRoomDetailVO.setTxRoomName(roomEntityDB.getTxRoomName());
                txRoomDetailVO.setTxUserVOList(txUserVOS);
                txRoomDetailVO.setTxGroupId(roomEntityDB.getTxGroupId());
                txRoomDetailVO.setRoomNum(roomNum);
            }
        } catch (Exception e) {
            log.error("get tx room detail error,e=",e);
            return BaseResponse.error("get tx room detail error!");
        }
        return BaseResponse.success(txRoomDetailVO);
    }

    /**
     * Builds the caller as a presenter holding a freshly fetched sdk account; the branches that
     * insert it all pass status 2.
     */
    private TxUserVO getTxUserVO(String phone, String userId, String name) {
        TxUserVO txUserVO = new TxUserVO();
        txUserVO.setUserId(userId);
        SdkAccountVO sdkAccountVO = getSdkAccountVO(txUserVO);
        txUserVO.setSdkType(Constant.IM_APP_CODE);
        txUserVO.setSdkAccount(sdkAccountVO.getSdkAccount());
        txUserVO.setType(TxUserTypeEnum.PRESENTER.getName());
        txUserVO.setUserName(name);
        txUserVO.setPhone(phone);
        return txUserVO;
    }


    /**
     * The IM group is created before anything is stored, so an IM failure leaves no room row and
     * no member row.
     */
    private BaseResponse<?> createTxRoom(String phone , String userId, String name ,TxRoomDetailVO txRoomDetailVO , TxUserVO txUserVO) {
        TeleconferenceUserRoomEntity roomEntity = new TeleconferenceUserRoomEntity();
        //1.1  生成房间号
        String roomNum = RandomStringUtils.random(9, 0, ROOM_NUM_CHARS.length, false, false, ROOM_NUM_CHARS, ROOM_NUM_RANDOM);
        roomEntity.setPhone(phone);
        roomEntity.setRoomNum(roomNum);

        ImTxRoom imTxRoom = new ImTxRoom(userId, name, txRoomDetailVO, roomNum).invoke();
        if(imTxRoom.isFailed()) {
            return BaseResponse.error("get txRoomInfo error!!!");
        }
        roomEntity.setTxRoomNum(imTxRoom.getTxRoomNum());
        roomEntity.setTxRoomName(imTxRoom.getTxRoomName());
        roomEntity.setTxGroupId(imTxRoom.getTxGroupId());

        //1.2 保存进数据库
        teleconferenceUserRoomDao.insertTxOne(roomEntity);

        //1.3 会议人员列表表新增一人主持人
        txVideoUserDao.insertOne(txUserVO , roomNum , 2);
        // The reply carries the empty member list set by ImTxRoom.invoke, even though the
        // presenter row was just inserted.
        return BaseResponse.success(txRoomDetailVO);
    }

    /**
     * Retries IM group creation for a room row whose Tx room number is blank, then writes the Tx
     * fields onto that row and adds the caller as presenter; an IM failure changes nothing.
     */
    private BaseResponse<?> updateTxRoomInfo(String userId, String name, TxRoomDetailVO txRoomDetailVO, String roomNum, TxUserVO txUserVO ) {
        ImTxRoom imTxRoom = new ImTxRoom(userId, name, txRoomDetailVO, roomNum).invoke();
        if(imTxRoom.isFailed()) {
            return BaseResponse.error("get txRoomInfo error!!!");
        }
        teleconferenceUserRoomDao.updateTxRoom(imTxRoom.getTxRoomNum(), imTxRoom.getTxRoomName(), roomNum , imTxRoom.getTxGroupId());

        txVideoUserDao.insertOne(txUserVO , roomNum , 2);
        return BaseResponse.success(txRoomDetailVO);
    }

    /**
     * Asks IM for an AV chat room group created by userId, with treatmentId set to
     * IM_BUSINESS_CODE followed by the userId; invoke reads roomNum and groupId from the reply.
     */
    private Map<String, Object> getTxRoomInfo(String userId) {
        IMCreatGroupReqVO imCreatGroupReqVO = new IMCreatGroupReqVO();
        imCreatGroupReqVO.setBusiCode(Constant.IM_BUSINESS_CODE);
        imCreatGroupReqVO.setCreateUser(userId);
        imCreatGroupReqVO.setTreatmentId(Constant.IM_BUSINESS_CODE+userId);
        ImGroup imGroup = new ImGroup();
        imGroup.setAppCode(Constant.IM_APP_CODE);
        imGroup.setGroupType(Constant.AV_CHAT_ROOM);
        imCreatGroupReqVO.setImGroup(imGroup);

        return send(imCreateUrl, imCreatGroupReqVO);
    }

    /**
     * Posts body as JSON with a new RestTemplate and reads the reply as the commons BaseResponse,
     * which differs from the framework BaseResponse this service returns. Code "1" yields the data
     * map, and any other code is logged and yields an immutable empty map.
     */
    private <T> Map<String, Object> send(String url, T body) {
        RestTemplate restTemplate = new RestTemplate();
        log.info("im rest req param ="+ JSONObject.toJSONString(body));
        com.hxgy.commons.core.response.BaseResponse<Map<String, Object>> baseResponse = restTemplate.postForObject(url, body, com.hxgy.commons.core.response.BaseResponse.class);
        log.info("im rest res baseResponse ="+ baseResponse);
        if("1".equals(baseResponse.getCode())){
            return baseResponse.getData();
        }else{
            log.error("get im res error !!!!");
            return Collections.emptyMap();
        }
    }

    /**
     * Stores type as the room status; isEnter later refuses entry when that status reads as "0".
     */
    @Override
    public BaseResponse<?> banOnHalfway(String roomNum, Integer type) {
        try {
            teleconferenceUserRoomDao.updateStatus(roomNum, type);
        } catch (Exception e) {
            log.error("banOnHalfway error,e=",e);
            return BaseResponse.error("banOnHalfway error!");
        }
        return BaseResponse.success();
    }

    @Override
    public BaseResponse<?> editRoomName(String roomNum, String roomName) {
        try {
            teleconferenceUserRoomDao.updateRoomName(roomNum, roomName);
        } catch (Exception e) {
            log.error("editRoomName error,e=",e);
            return BaseResponse.error("editRoomName error!");
        }
        return BaseResponse.success();
    }

    /**
     * Admits only the first entry of userVOList. A missing room returns an error and status 0
     * returns success(false). Nine or more listed members return code -1, and otherwise the
     * newcomer is inserted as a participant with status 2.
     */
    @Override
    public BaseResponse<?> isEnter(TxVideoUserVO videoUserVO) {
        String roomNum = videoUserVO.getRoomNum();
        TxUserVO addUser = videoUserVO.getUserVOList().get(0);
        TeleconferenceUserRoomEntity roomEntity = teleconferenceUserRoomDao.queryByRoomNum(roomNum);
        if(roomEntity != null){
            // Compared as text, so a null status becomes "null" and does not block entry; only 0
            // does.
            if("0".equals(String.valueOf(roomEntity.getStatus()))){
                return BaseResponse.success(false);
            }

            List<TxUserVO> txUserVOS = txVideoUserDao.selectList(roomNum, 2);
            // Counts the members read before this insert: with 8 the newcomer enters, and with 9 a
            // tenth is turned away.
            if(txUserVOS.size() >= 9){
                return new BaseResponse("-1","会议室已满，请稍后再试", null);
            }

            // Appends the newcomer in memory so the reply lists them too; contains relies on
            // TxUserVO equality.
            if(txUserVOS != null && !txUserVOS.contains(addUser)){
                txUserVOS.add(addUser);
            }
            // A failed sdk lookup returns an error before anything is inserted.
            SdkAccountVO sdkAccountVO;
            try {
                sdkAccountVO = getSdkAccountVO(addUser);
            } catch (Exception e) {
                log.error("get sdk account error,e=",e);
                return BaseResponse.error("get sdk account error!");
            }
            addUser.setSdkType(Constant.IM_APP_CODE);
            addUser.setSdkAccount(sdkAccountVO.getSdkAccount());
            addUser.setType(TxUserTypeEnum.PARTICIPANT.getName());
            txVideoUserDao.insertOne(addUser, roomNum , 2);

            TxRoomDetailVO txRoomDetailVO = new TxRoomDetailVO();
            // Copies the room entity's same-named properties, which is how roomNum and the Tx
            // fields reach the reply.
            BeanUtils.copyProperties(roomEntity, txRoomDetailVO);
            txRoomDetailVO.setTxUserVOList(txUserVOS);
            return BaseResponse.success(txRoomDetailVO);
        }else{
            return BaseResponse.error("this room not exists!");
        }
    }

    /**
     * Single-user form of the batch lookup, keyed by Constant.IM_APP_CODE, returning the first
     * account in the reply list.
     */
    private SdkAccountVO getSdkAccountVO(TxUserVO addUser) {
        Map<String, Object> map = new HashMap<>();
        List<String > userIds = new ArrayList<>();
        userIds.add(addUser.getUserId());
        map.put(Constant.IM_APP_CODE, userIds);
        Map<String, Object> resultMap = send(imSdkAccountUrl, map);
        List<SdkAccountVO> sdkAccountVOList = JSONArray.parseArray(JSONArray.toJSONString(resultMap.get(Constant.IM_APP_CODE)), SdkAccountVO.class);
        return sdkAccountVOList.get(0);
    }

    @Override
    public BaseResponse<?> removeUser(TxRemoveUserVO txRemoveUserVO) {
        try {
            txVideoUserDao.updateUserOne(txRemoveUserVO);
        } catch (Exception e) {
            log.error("removeUser error,e=",e);
            return BaseResponse.error("removeUser error!");
        }
        return BaseResponse.success();
    }

    /**
     * Unlike createUser, it neither deletes existing members nor runs in a transaction, so
     * invitees are added to the stored list. The push runs only after saveUser succeeds, and a
     * push exception still returns an error after the insert.
     */
    @Override
    public BaseResponse<?> inviteUser(TxVideoUserVO videoUserVO) {
        try {
            List<TxUserVO> userVOList = videoUserVO.getUserVOList();
            String roomNum = videoUserVO.getRoomNum();

            List<String > userIds = userVOList.stream().map(TxUserVO::getUserId).collect(Collectors.toList());

            if(saveUser(videoUserVO, userVOList, userIds)){
                return BaseResponse.error("get sdk account error!");
            }

            //触发GoEasy消息推送
            GoEasyUnicastVO goEasyUnicastVO = initGoEasy(userIds, videoUserVO.getInviterName(), roomNum);
            push(goEasyUnicastVO);

        } catch (Exception e) {
            log.error("invite user error,e=",e);
            return BaseResponse.error("invite user error");
        }
        return BaseResponse.success();
    }

    /**
     * Combines the members read with status 2 with the room's group id and status; an unknown room
     * number ends in the catch.
     */
    @Override
    public BaseResponse<?> userList(String roomNum) {
        try {
            List<TxUserVO> txUserVOS = txVideoUserDao.selectList(roomNum, 2);
            TeleconferenceUserRoomEntity roomEntity = teleconferenceUserRoomDao.queryByRoomNum(roomNum);

            TxUserListVO txUserListVO = new TxUserListVO(roomEntity.getTxGroupId(), roomEntity.getStatus(), txUserVOS);
            return BaseResponse.success(txUserListVO);

        } catch (Exception e) {
            log.error("get userList error,e=",e);
            return BaseResponse.error("get userList error!");
        }
    }

    /**
     * Deletes only the member rows, so the room row and its number remain and detail for the same
     * phone reuses the room.
     */
    @Override
    public BaseResponse<?> finishRoom(String roomNum) {
        txVideoUserDao.deleteUserList(roomNum);
        return BaseResponse.success();
    }

    /**
     * Makes one type update per listed user with no catch, so a database error propagates to the
     * caller.
     */
    @Override
    public BaseResponse<?> transferRoom(TxVideoUserVO videoUserVO) {
        videoUserVO.getUserVOList().forEach(user -> txVideoUserDao.updateTypeOne(videoUserVO.getRoomNum(), user));
        return BaseResponse.success();
    }


    /**
     * Wraps one IM group-creation call: construct it, call invoke, then check isFailed before
     * reading the Tx getters, which stay null on failure. Because it is non-static, it uses the
     * enclosing service's getTxRoomInfo.
     */
    private class ImTxRoom {
        private boolean failed;
        private String userId;
        private String name;
        private TxRoomDetailVO txRoomDetailVO;
        private String roomNum;
        private String txRoomNum;
        private String txRoomName;
        private String txGroupId;

        public ImTxRoom(String userId, String name, TxRoomDetailVO txRoomDetailVO, String roomNum) {
            this.userId = userId;
            this.name = name;
            this.txRoomDetailVO = txRoomDetailVO;
            this.roomNum = roomNum;
        }

        boolean isFailed() {
            return failed;
        }

        public String getTxRoomNum() {
            return txRoomNum;
        }

        public String getTxRoomName() {
            return txRoomName;
        }

        public String getTxGroupId() {
            return txGroupId;
        }

        /**
         * On success it also fills the shared txRoomDetailVO, naming the room with the given name
         * followed by Constant.TX_NEXT_ROOM and setting an empty member list.
         */
        public ImTxRoom invoke() {
            Map<String, Object> txRoomInfo = getTxRoomInfo(userId);
            //检查腾讯会议房间信息，为空则跳过后续操作
            if(txRoomInfo.isEmpty()){
                failed = true;
                return this;
            }
            txRoomNum = txRoomInfo.get("roomNum").toString();
            txGroupId = txRoomInfo.get("groupId").toString();
            txRoomName = name+Constant.TX_NEXT_ROOM;
            txRoomDetailVO.setRoomNum(roomNum);
            txRoomDetailVO.setTxRoomName(txRoomName);
            txRoomDetailVO.setTxGroupId(txGroupId);
            txRoomDetailVO.setTxUserVOList(Collections.EMPTY_LIST);
            failed = false;
            return this;
        }
    }

    /**
     * Runs one trivial query, and any database exception propagates to the caller.
     */
    @Override
    public void checkHealth() {
        txVideoUserDao.selectOne();
    }
}
