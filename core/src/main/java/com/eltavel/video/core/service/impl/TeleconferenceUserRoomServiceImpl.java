/*
 * Links a phone number to a meeting room that has a nine-digit room number and presenter details,
 * stored through the room DAO. The main entry, queryByPhoneAndPresenterAvatarAndName, first
 * requires a video user with that phone in the user service. It then either refreshes the
 * presenter fields on that phone's existing room or calls produceRoomNum to allocate a new one.
 * Both methods are synchronized on this bean, so within one instance the check-then-insert for a
 * phone or a room number cannot interleave with another caller.
 */
package com.eltavel.video.core.service.impl;

import com.eltavel.video.core.common.ErrorEnum;
import com.eltavel.video.core.dao.TeleconferenceUserRoomDao;
import com.eltavel.video.core.exception.YsxException;
import com.eltavel.video.core.pojo.entity.TeleconferenceUserRoomEntity;
import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;
import com.eltavel.video.core.service.TeleconferenceUserRoomService;
import com.eltavel.video.core.service.YsxVideoUserService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.stereotype.Service;

@Service("teleconferenceUserRoomService")
public class TeleconferenceUserRoomServiceImpl implements TeleconferenceUserRoomService {
    @Resource
    private TeleconferenceUserRoomDao teleconferenceUserRoomDao;

    @Resource
    private YsxVideoUserService ysxVideoUserService;

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    @Override
    public TeleconferenceUserRoomEntity queryById(Long id) {
        return this.teleconferenceUserRoomDao.queryById(id);
    }

    /**
     * 查询多条数据
     *
     * @param offset 查询起始位置
     * @param limit 查询条数
     * @return 对象列表
     */
    @Override
    public List<TeleconferenceUserRoomEntity> queryAllByLimit(int offset, int limit) {
        return this.teleconferenceUserRoomDao.queryAllByLimit(offset, limit);
    }

    /**
     * 新增数据
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 实例对象
     */
    @Override
    public TeleconferenceUserRoomEntity insert(TeleconferenceUserRoomEntity teleconferenceUserRoom) {
        this.teleconferenceUserRoomDao.insert(teleconferenceUserRoom);
        return teleconferenceUserRoom;
    }

    /**
     * 修改数据
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 实例对象
     */
    @Override
    public TeleconferenceUserRoomEntity update(TeleconferenceUserRoomEntity teleconferenceUserRoom) {
        this.teleconferenceUserRoomDao.update(teleconferenceUserRoom);
        // Re-reads the row by id after the write, so the returned entity shows what the database
        // holds rather than the caller's object.
        return this.queryById(teleconferenceUserRoom.getId());
    }

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 是否成功
     */
    @Override
    public boolean deleteById(Long id) {
        // True when the DAO reports at least one affected row; an unknown id gives false, not an
        // exception.
        return this.teleconferenceUserRoomDao.deleteById(id) > 0;
    }

    /**
     *
     * @param phone
     * @return
     */
    @Override
    public synchronized TeleconferenceUserRoomEntity queryByPhoneAndPresenterAvatarAndName(String phone,String presenterAvatar,String presenterName) {
        YsxVideoUserEntity ysxVideoUserEntity = ysxVideoUserService.queryUserByPhone(phone);
        // A room can only be tied to a phone that already has a video user record, so that user
        // must be created first (for example through createUserByPhone) or this throws.
        if (null == ysxVideoUserEntity) {
            throw new YsxException(ErrorEnum.YSX_USRR_NO_CREATE_EXCEPTION);
        }

        TeleconferenceUserRoomEntity  roomEntityDB = teleconferenceUserRoomDao.queryByPhone(phone);
        // An existing room keeps its room number and only the presenter name and avatar are
        // overwritten; the local object is returned, not the entity re-read by update.
        if (null != roomEntityDB) {
            roomEntityDB.setPresenterName(presenterName);
            roomEntityDB.setPresenterAvatar(presenterAvatar);
            this.update(roomEntityDB);
            return roomEntityDB;
        }
        return this.produceRoomNum(phone,presenterAvatar,presenterName);
    }

    @Override
    public TeleconferenceUserRoomEntity queryByRoomNum(String roomNum) {
        return teleconferenceUserRoomDao.queryByRoomNum(roomNum);
    }

    /**
     * //TODO　这里生成重复概率万年中奖的概率
     * @param phone
     * @return
     */
    private synchronized TeleconferenceUserRoomEntity produceRoomNum(String phone,String presenterAvatar,String presenterName) {
        String roomNum;
        TeleconferenceUserRoomEntity roomEntityDB = null;
        boolean roomNumInDB = false ;
        do {
            // 每次循环重新生成房间号，避免重复时死循环
            roomNum = RandomStringUtils.random(9,"1234567890");
             roomEntityDB = teleconferenceUserRoomDao.queryByRoomNum(roomNum);
            // A collision sets the flag so the loop draws a fresh number; otherwise the row is
            // inserted and the flag cleared, so each call inserts exactly one room.
            if (null != roomEntityDB ) {
                roomNumInDB = true;
            } else {
                TeleconferenceUserRoomEntity roomEntity = new TeleconferenceUserRoomEntity();
                roomEntity.setPhone(phone);
                roomEntity.setRoomNum(roomNum);
                roomEntity.setPresenterAvatar(presenterAvatar);
                roomEntity.setPresenterName(presenterName);
                this.insert(roomEntity);
                roomEntityDB = roomEntity;
                roomNumInDB = false;
            }
        } while (roomNumInDB);
        return roomEntityDB;
    }

    @Override
    public int updateRoomIdAndYsxRoomNumByRoomNum(String ysxRoomId,String ysxRoomNum,String roomNum) {
        // Returns the DAO's affected-row count, so 0 means no room had that roomNum.
        return teleconferenceUserRoomDao.updateRoomIdAndYsxRoomNumByRoomNum(ysxRoomId,ysxRoomNum,roomNum);
    }
}
