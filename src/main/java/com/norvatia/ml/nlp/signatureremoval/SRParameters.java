/*
 * Parameter type for signature removal; it adds nothing to its base class.
 */
package com.norvatia.ml.nlp.signatureremoval;

import com.norvatia.ml.wrapper.api.algorithm.AlgorithmParameters;

public class SRParameters extends AlgorithmParameters {

}
