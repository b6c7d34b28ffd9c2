package app.core

import java.util.Stack

/**
 * Walks the graph built from the [adjacency] edges with Hierholzer's algorithm,
 * starting at the first odd-degree node (or node 0 if there is none).
 *
 * Returns the first four nodes of the resulting path, or the whole path when it is shorter.
 */
object EulerPathFinder {
    /**
     * Builds one neighbour list per node index 0 until size; each edge gives its first endpoint
     * other than from.
     */
    private fun buildAdjacency(adjacency: List<List<Int>>, size: Int): MutableList<MutableList<Int>> {
        val graph = mutableListOf<MutableList<Int>>()
        (0..size - 1).forEach { from: Int ->
            val completedDirections = mutableListOf<Int>()
            // A set, so repeated edges between the same two nodes count once.
            val connectedNodesFlat = mutableSetOf<Int>()
            adjacency.forEach { rawEdge: List<Int> ->
                if (rawEdge.contains(from)) {
                    // Edge contains current index [from]
                    // 1. Take the end of that edge
                    // 2. Add the end node to the list of those connected to [from]
                    val endNodes = rawEdge.filter { toNode -> toNode != from }
                    if (endNodes.isNotEmpty()) {
                        connectedNodesFlat.add(endNodes.first())
                    }
                }
            }
            completedDirections.addAll(connectedNodesFlat)
            graph.add(completedDirections)
        }
        return graph
    }
    fun findEulerPath(adjacency: List<List<Int>>, size: Int): List<Int> {
        val graph = buildAdjacency(adjacency, size)
        val degrees = mutableMapOf<Int, Int>()
        graph.indices.forEach {
            degrees[it] = graph[it].size
        }
        val path = Stack<Int>()
        var circuit = mutableListOf<Int>()
        var start = -1
        for (i in graph.indices) {
            // An Euler path must begin at an odd-degree node if one exists.
            if (graph[i].size % 2 != 0) {
                start = i;
                break;
            }
        }
        if (start == -1) {
            start = 0;
        }

        // Hierholzer walk: consume edges from start, and on a dead end append the node to circuit
        // and backtrack.
        path.push(start);
        while (!path.empty()) {
            if (graph[start].isNotEmpty()) {
                path.push(start);
                var next = graph[start].first()
                graph[start].remove(next);
                // Removes the edge in both directions so it is used only once.
                graph[next].remove(start);
                start = next;
            } else {
                circuit.add(start)
                start = path.pop()
            }
        }
        // Circuit is built in reverse; a path of fewer than four nodes is returned whole.
        val result = circuit.reversed().take(4)
        return result
    }
}
