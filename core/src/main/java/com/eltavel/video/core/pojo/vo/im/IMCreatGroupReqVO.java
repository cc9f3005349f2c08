/*
 * Request body for creating an IM group tied to a treatment. Its NotBlank rules run only where the
 * receiving endpoint triggers bean validation.
 */
package com.eltavel.video.core.pojo.vo.im;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel
@Data
public class IMCreatGroupReqVO {

    @ApiModelProperty(value = "【必填】业务编码",required = true,example = "【必填】ycjx,wlmz、zxzx、zklm等")
    @NotBlank(message = "业务编码不能为空")
    private String busiCode;

    /**
     * Has no NotBlank constraint, so validation accepts it null or blank.
     */
    @ApiModelProperty(value = "【必填】创建者",example = "【必填】创建者")
    private String createUser;

    @ApiModelProperty(value = "【必填】就诊ID",example = "【必填】就诊ID")
    @NotBlank(message = "就诊ID不能为空")
    private String treatmentId;

    /**
     * Leave null when creating a public group; ImGroup itself declares no constraints.
     */
    @ApiModelProperty(value = "群组属性（如果创建的是公开群，则该imGroup字段整体不传，或传imGroup=null即可）")
    private ImGroup imGroup;

}
