#!/usr/bin/env python3
# Stand-in for the node API the app talks to (no code of the real server exists here). Written from the
# app's callers: data/nodeapi/NodeApiService.java (every call is GET <base>?act=...&key=...) and the DTOs
# in data/nodeapi/dto. Python 3 standard library only.
#
# Acts: get_a_key (mints an account), info (MeResponse), activate (enable = 1), reset (remaining = total),
# activate_url / reset_url / buy_pro_url ({"url": ...} of pages this server serves under /pages/).
# A blank or missing key gets 403, an unknown key 401. Pro is a purchase this stand-in cannot take:
# it is never granted. Nodes, account defaults and preset accounts come from the data file (default:
# accounts.json beside this file); account state lives in memory for the life of the process.
# The ports in "tcp_listeners" get a plain TCP listener (accept, then close) so health checks of the
# nodes pointing at them measure something; a node on another port is unreachable.
#
# Usage: python3 stubs/server/node_api_server.py --port 18080 [--data stubs/server/accounts.json]

import argparse
import copy
import html
import json
import os
import secrets
import socket
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

PAGES = {"activate_url": "activate", "reset_url": "reset", "buy_pro_url": "buy-pro"}


class Store:
    def __init__(self, data):
        self.lock = threading.Lock()
        self.defaults = data.get("account_defaults", {})
        self.nodes = data.get("nodes", [])
        self.accounts = {key: self.new_account(preset) for key, preset in data.get("accounts", {}).items()}

    def new_account(self, preset):
        account = copy.deepcopy(self.defaults)
        account.update(copy.deepcopy(preset))
        account.setdefault("uuid", str(uuid.uuid4()))
        account.setdefault("enable", 1)
        account.setdefault("traffic", {"total": 0, "remaining": 0})
        return account

    def mint(self):
        with self.lock:
            key = secrets.token_hex(16)
            account = self.new_account({"uuid": str(uuid.uuid4())})
            self.accounts[key] = account
            return {"uuid": account["uuid"], "key": key}

    def me(self, account):
        return {
            "uuid": account["uuid"],
            "enable": account["enable"],
            "pro": False,
            "traffic": {"total": account["traffic"]["total"], "remaining": account["traffic"]["remaining"]},
            "speed_limit": account.get("speed_limit", 0),
            "device_limit": account.get("device_limit", 0),
            "nodes": self.nodes,
            "networkSetting": account.get("networkSetting"),
        }


class Handler(BaseHTTPRequestHandler):
    store = None

    def do_GET(self):
        parts = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        if parts.path.startswith("/pages/"):
            self.page(parts.path[len("/pages/"):], query.get("key", ""))
        elif parts.path == "/":
            self.api(query.get("act", ""), query.get("key"))
        else:
            self.send_json(404, {"error": "not_found"})

    def api(self, act, key):
        store = self.store
        if act == "get_a_key":
            return self.send_json(200, store.mint())
        if act not in ("info", "activate", "reset") and act not in PAGES:
            return self.send_json(400, {"error": "unknown_act"})
        if key is None or not key.strip():
            return self.send_json(403, {"error": "key_required"})
        with store.lock:
            account = store.accounts.get(key)
            if account is None:
                return self.send_json(401, {"error": "key_invalid"})
            if act == "info":
                body = store.me(account)
            elif act == "activate":
                account["enable"] = 1
                body = {"message": "Account activated"}
            elif act == "reset":
                account["traffic"]["remaining"] = account["traffic"]["total"]
                body = {"message_key": "traffic_reset", "icon": "success", "alert_class": "alert-success"}
            else:
                body = {"url": "http://%s/pages/%s?key=%s" % (self.host(), PAGES[act], quote(key, safe=""))}
        self.send_json(200, body)

    def page(self, name, key):
        with self.store.lock:
            account = self.store.accounts.get(key)
            state = None if account is None else (account["enable"], account["traffic"]["remaining"], account["traffic"]["total"])
        if name not in PAGES.values() or state is None:
            return self.send_html(404, "Not found", "Unknown page or key.")
        enable, remaining, total = state
        if name == "activate":
            text = "Account is %s." % ("active" if enable == 1 else "disabled")
        elif name == "reset":
            text = "Remaining traffic: %d of %d bytes." % (remaining, total)
        else:
            text = "Payments are not available on this test server; Pro is not granted."
        self.send_html(200, name, text)

    def host(self):
        return self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]

    def send_json(self, status, body):
        self.send_body(status, "application/json", json.dumps(body).encode())

    def send_html(self, status, title, text):
        page = "<!doctype html><html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>" % (
            html.escape(title), html.escape(title), html.escape(text))
        self.send_body(status, "text/html; charset=utf-8", page.encode())

    def send_body(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def tcp_listener(port):
    try:
        sock = socket.create_server(("127.0.0.1", port))
    except OSError as e:
        print("tcp listener on %d not started: %s" % (port, e), file=sys.stderr)
        return
    while True:
        conn, _ = sock.accept()
        conn.close()


def main():
    parser = argparse.ArgumentParser(description="Stand-in node API server")
    parser.add_argument("--port", type=int, default=18080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "accounts.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        data = json.load(f)
    Handler.store = Store(data)
    for port in data.get("tcp_listeners", []):
        threading.Thread(target=tcp_listener, args=(port,), daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("node API stand-in listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
