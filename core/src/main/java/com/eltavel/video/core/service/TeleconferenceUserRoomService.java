package com.eltavel.video.core.service;

import com.eltavel.video.core.pojo.entity.TeleconferenceUserRoomEntity;

import java.util.List;

/**
 * 视频服务用户房间表(TeleconferenceUserRoom)表服务接口
 */
public interface TeleconferenceUserRoomService {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TeleconferenceUserRoomEntity queryById(Long id);

    /**
     * 分页查询
     *
     * @param offset 查询起始位置
     * @param limit 查询条数
     * @return 对象列表
     */
    List<TeleconferenceUserRoomEntity> queryAllByLimit(int offset, int limit);

    /**
     * 新增数据
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 实例对象
     */
    TeleconferenceUserRoomEntity insert(TeleconferenceUserRoomEntity teleconferenceUserRoom);

    /**
     * 修改数据
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 实例对象
     */
    TeleconferenceUserRoomEntity update(TeleconferenceUserRoomEntity teleconferenceUserRoom);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 是否成功
     */
    boolean deleteById(Long id);

    /**
     * 查询用户房间记录
     * @param phone
     * @param presenterAvatar
     * @param name
     * @return
     */
    TeleconferenceUserRoomEntity queryByPhoneAndPresenterAvatarAndName(String phone, String presenterAvatar, String name);

    /**
     * 查询用户房间记录 根据房间号
     *
     * @param roomNum
     * @return
     */
    TeleconferenceUserRoomEntity queryByRoomNum(String roomNum);

    /**
     * 更新房间号，根据房间号
     *
     * @param roomId
     * @param ysxRoomNum
     * @param roomNum
     * @return
     */
    int updateRoomIdAndYsxRoomNumByRoomNum(String roomId, String ysxRoomNum, String roomNum);
}
