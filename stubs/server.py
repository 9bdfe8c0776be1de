"""Small working replacement of the app's PHP data server, which can't be had here.

    python3 stubs/server.py [--port N] [--data FILE]

Listens on 127.0.0.1 only (port 0 takes a free one) and prints "serving on <address>" once it
listens. Every answer is computed from the data file (stubs/data.json by default) and the posted
form fields; GET /images/<name> answers the file stubs/images/<name>. "{base}" in the data
stands for this server's own address, so the pages and links that it holds work on whatever port
it runs.
"""
import argparse
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        route = ROUTES.get(self.path.split("?")[0])
        answer = route(self.server, form) if route else None
        if answer is None:
            self.send(404, "text/plain", "unknown request")
        elif isinstance(answer, str):
            self.send(400, "text/plain", answer)
        else:
            self.send(200, "application/json", json.dumps(answer))

    def do_GET(self):
        image = os.path.join(HERE, "images", os.path.basename(self.path))
        page = self.server.data.get("pages", {}).get(self.path)
        if self.path.startswith("/images/") and os.path.isfile(image):
            with open(image, "rb") as f:
                self.send(200, "image/png", f.read())
        elif page is None:
            self.send(404, "text/plain", "no such page")
        else:
            self.send(200, "text/html", page)

    def send(self, status, kind, body):
        if isinstance(body, str):
            body = body.replace("{base}", self.server.base).encode("utf-8")
            kind += "; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


def live_tv(server, form):
    data = server.data
    method = form.get("method")
    if method == "GET_LIST_CHANEL":
        return {"type": data["type"], "data": data["categories"]}
    if method == "SEARCH":
        query = form.get("query", "").lower()
        fields = ("title", "desc") if form.get("search_all") == "true" else ("title",)
        return {"data": [c for cat in data["categories"] for c in cat["chanels"]
                         if any(query in c[f].lower() for f in fields)]}
    if method == "GET_LIST_SERVER":
        return {"data": [s for s in data["servers"] if str(s["chanel_id"]) == form.get("chanel_id")]}
    if method == "GET_LIST_NOTIFY":
        return {"data": data["notifies"]}
    if method == "CHECK_UPDATE":
        found = [u for u in data["updates"] if u["package_name"] == form.get("package_name")]
        return {"data": found[0]} if found else {}
    if method == "REQUEST_ERROR":
        server_id = form.get("server_id")
        if not any(str(s["id"]) == server_id for s in data["servers"]):
            return "unknown server " + str(server_id)
        server.reports[server_id] = server.reports.get(server_id, 0) + 1
        print("report: server %s, %d in all" % (server_id, server.reports[server_id]), flush=True)
        return {"server_id": int(server_id), "reports": server.reports[server_id]}
    return "unknown method " + str(method)


def bonus_apps(server, form):
    return {"data": [a for a in server.data["bonus_apps"] if a["package_name"] != form.get("package_name")]}


def ad_choice(server, form):
    return {"data": [{"type_ad": a["type_ad"]} for a in server.data["ad_choices"]
                     if a["package_name"] == form.get("package_name")]}


def games(server, form):
    return {"games": server.data["games"]}


ROUTES = {
    "/GAME/livetv/livetivi_football.php": live_tv,
    "/GAME/news_app/game_bonus.php": bonus_apps,
    "/GAME/adchoice/adchoice.php": ad_choice,
    "/GAME/lockscreen/gamelockscreen.php": games,
}


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    with open(args.data, encoding="utf-8") as f:
        server.data = json.load(f)
    server.reports = {}
    server.base = "http://127.0.0.1:%d" % server.server_address[1]
    print("serving on " + server.base, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        sys.exit(0)


if __name__ == "__main__":
    main()
