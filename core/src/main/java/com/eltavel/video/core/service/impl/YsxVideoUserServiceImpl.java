/*
 * Stores video users locally and keeps their user tokens in step with the remote service. It and
 * the remote service implementation each hold a reference to the other: lookups here call
 * queryUser there to fetch a fresh token, and user creation there calls save here. The phone-based
 * lookup creates a remote virtual user on demand, while the userId-based lookup returns null for
 * unknown users. save is an upsert keyed on userId.
 */
package com.eltavel.video.core.service.impl;

import com.eltavel.video.core.dao.YsxVideoUserDao;
import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;
import com.eltavel.video.core.service.IYsxService;
import com.eltavel.video.core.service.YsxVideoUserService;
import com.eltavel.video.core.utils.UniqueKeyGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ysxVideoUserService")
public class YsxVideoUserServiceImpl implements YsxVideoUserService {
    @Resource
    private YsxVideoUserDao ysxVideoUserDao;

    @Autowired
    private IYsxService ysxService;

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    @Override
    public YsxVideoUserEntity queryById(Long id) {
        return this.ysxVideoUserDao.queryById(id);
    }

    /**
     * 通过userId查询用户
     * @param userId
     * @return
     */
    @Override
    public YsxVideoUserEntity queryByUserId(String userId) {
        return ysxVideoUserDao.queryByUserId(userId);
    }


    @Override
    public YsxVideoUserEntity queryByUserIdAndUpdateToken(String userId) {

        // 找到对应用户手机号

        YsxVideoUserEntity ysxVideoUserEntity = ysxVideoUserDao.queryByUserId(userId);
        // With no local row the method returns null and never contacts the remote service.
        if (ysxVideoUserEntity != null) {
            //云视讯获取最新用户uc_token
            YsxVideoUserEntity ysxVideoUserEntityResult = ysxService.queryUser(ysxVideoUserEntity.getUserId());
            //刷新数据库令牌
            ysxVideoUserDao.updateTokenByUserId(ysxVideoUserEntityResult.getUcToken(), ysxVideoUserEntityResult.getUserId());

            //封装返回实体
            ysxVideoUserEntityResult.setPhone(ysxVideoUserEntity.getPhone());
            return ysxVideoUserEntityResult;
        }

        return null ;
    }

    /**
     * 查询多条数据
     *
     * @param offset 查询起始位置
     * @param limit 查询条数
     * @return 对象列表
     */
    @Override
    public List<YsxVideoUserEntity> queryAllByLimit(int offset, int limit) {
        return this.ysxVideoUserDao.queryAllByLimit(offset, limit);
    }

    /**
     * 新增数据
     *
     * @param ysxVideoUser 实例对象
     * @return 实例对象
     */
    @Override
    public YsxVideoUserEntity insert(YsxVideoUserEntity ysxVideoUser) {
        this.ysxVideoUserDao.insert(ysxVideoUser);
        return ysxVideoUser;
    }

    /**
     * 修改数据
     *
     * @param ysxVideoUser 实例对象
     * @return 实例对象
     */
    @Override
    public YsxVideoUserEntity update(YsxVideoUserEntity ysxVideoUser) {
        this.ysxVideoUserDao.update(ysxVideoUser);
        // Returns the row re-read by id after the write, not the caller's object.
        return this.queryById(ysxVideoUser.getId());
    }

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 是否成功
     */
    @Override
    public boolean deleteById(Long id) {
        return this.ysxVideoUserDao.deleteById(id) > 0;
    }

    @Override
    public YsxVideoUserEntity save(YsxVideoUserEntity ysxVideoUser) {
        YsxVideoUserEntity ysxVideoUserDB = this.queryByUserId(ysxVideoUser.getUserId());
        // Matching is by userId, not id; on a match the stored id and phone replace the incoming
        // ones, so an update never changes a user's phone, and the incoming object is returned
        // either way.
        if (null == ysxVideoUserDB) {
            this.insert(ysxVideoUser);
        } else {
            ysxVideoUser.setId(ysxVideoUserDB.getId());
            ysxVideoUser.setPhone(ysxVideoUserDB.getPhone());
            this.update(ysxVideoUser);
        }
        return ysxVideoUser;
    }

    @Override
    public YsxVideoUserEntity queryUserByPhone(String phone) {
        return ysxVideoUserDao.queryByPhone(phone);
    }

    @Override
    public YsxVideoUserEntity queryByPhoneAndUpdateYsxToken(String phone) {
        //  数据库 找到用户uuid
        YsxVideoUserEntity ysxVideoUserEntity = ysxVideoUserDao.queryByPhone(phone);
        // 数据库 不存在就自动生成虚拟用户
        if (ysxVideoUserEntity == null) {
            // A phone with no local user gets a new virtual user first, so every phone gets a
            // refreshed entity unless a remote call fails.
            ysxVideoUserEntity = this.createUserByPhone(phone);
        }
        //云视讯获取最新用户uc_token
        YsxVideoUserEntity ysxVideoUserEntityResult = ysxService.queryUser(ysxVideoUserEntity.getUserId());
        //刷新数据库令牌
        ysxVideoUserDao.updateTokenByUserId(ysxVideoUserEntityResult.getUcToken(),ysxVideoUserEntityResult.getUserId());

        //封装返回实体
        ysxVideoUserEntityResult.setPhone(phone);
        return ysxVideoUserEntityResult;
    }

    /**
     * 根据手机号创建一个视讯用户
     * @param phone 手机号
     * @return 实体
     */
    @Override
    public YsxVideoUserEntity createUserByPhone(String phone) {
        //先判断数据是否已经生成此用户
        YsxVideoUserEntity ysxVideoUserDB = ysxVideoUserDao.queryByPhone(phone);
        // An existing local user is returned as is, so calls that do not overlap create only one
        // remote user per phone.
        if (null != ysxVideoUserDB) {
            return ysxVideoUserDB;
        }
        //生成虚拟账户
        //云视讯接口创建虚拟用户
        String userId = UniqueKeyGenerator.generateUUID();
        // createVirtualUser saves the local row after the remote create succeeds; the entity
        // returned below is newly built and has no database id.
        ysxService.createVirtualUser(userId, phone);
        //返回
        return new YsxVideoUserEntity(userId, phone);
    }

}
