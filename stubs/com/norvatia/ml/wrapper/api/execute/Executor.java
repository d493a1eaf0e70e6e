// Stand-in for the ML wrapper host's API, which cannot be had: the plug-in type that the host runs.
package com.norvatia.ml.wrapper.api.execute;

import com.norvatia.ml.wrapper.api.algorithm.AlgorithmParameters;
import com.norvatia.ml.wrapper.api.data.Data;
import com.norvatia.ml.wrapper.api.query.QueryResponse;
import com.norvatia.ml.wrapper.exception.MLException;

public abstract class Executor {

	protected abstract QueryResponse executeAlgorithm(Data data, AlgorithmParameters algorithmParameters, String modelType)
			throws MLException;

	protected abstract void preExecutorProcess(Data data, AlgorithmParameters algorithmParameters, String modelType)
			throws MLException;

	public QueryResponse execute(Data data, AlgorithmParameters algorithmParameters, String modelType) throws MLException {
		preExecutorProcess(data, algorithmParameters, modelType);
		return executeAlgorithm(data, algorithmParameters, modelType);
	}
}
